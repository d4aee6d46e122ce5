package rapid.flyersmaker.postermaker;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import posterserver.PosterServer;

public class PosterServerTest {
    PosterServer server;

    @Before
    public void start() throws Exception {
        server = new PosterServer(0, new File("stubs/posterserver"));
        server.start();
    }

    @After
    public void stop() {
        server.stop();
    }

    int status;

    JsonObject get(String call) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl + call).openConnection();
        status = connection.getResponseCode();
        try (InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream()) {
            return new Gson().fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), JsonObject.class);
        }
    }

    static int posterCount(JsonArray categories) {
        int count = 0;
        for (int i = 0; i < categories.size(); i++) {
            count += categories.get(i).getAsJsonObject().getAsJsonArray("poster_list").size();
        }
        return count;
    }

    @Test
    public void fullListFiltersByCategoryAndRatio() throws Exception {
        JsonArray all = get("poster/full?key=k&device=1&cat_id=0&ratio=0").getAsJsonArray("data");
        assertEquals(3, all.size());
        assertEquals(8, posterCount(all));

        JsonArray square = get("poster/full?key=k&device=1&cat_id=0&ratio=1:1").getAsJsonArray("data");
        assertEquals(3, posterCount(square));

        JsonArray birthdaySquare = get("poster/full?key=k&device=1&cat_id=2&ratio=1:1").getAsJsonArray("data");
        assertEquals(1, birthdaySquare.size());
        assertEquals("Birthday", birthdaySquare.get(0).getAsJsonObject().get("cat_name").getAsString());
        assertEquals(203, birthdaySquare.get(0).getAsJsonObject().getAsJsonArray("poster_list").get(0).getAsJsonObject().get("post_id").getAsInt());
    }

    @Test
    public void thumbsFilterByCategory() throws Exception {
        assertEquals(8, get("poster/thumbs?key=k&device=1&cat_id=0").getAsJsonArray("data").size());
        JsonArray sale = get("poster/thumbs?key=k&device=1&cat_id=3").getAsJsonArray("data");
        assertEquals(2, sale.size());
        assertEquals("4:3", sale.get(0).getAsJsonObject().get("ratio").getAsString());
    }

    @Test
    public void detailAndErrors() throws Exception {
        JsonObject detail = get("poster/detail?key=k&device=1&pos_id=102");
        assertEquals("3:4", detail.getAsJsonObject("data").get("ratio").getAsString());
        assertEquals(2, detail.getAsJsonArray("sticker_info").size());

        get("poster/detail?key=k&device=1&pos_id=999");
        assertEquals(404, status);
        get("poster/full?key=k&device=1&cat_id=x&ratio=0");
        assertEquals(400, status);
        get("poster/thumbs?key=k&device=1");
        assertEquals(400, status);
    }

    @Test
    public void servesTheImagesItsAnswersName() throws Exception {
        String url = get("background/full?key=k&device=1").getAsJsonArray("thumbnail_bg").get(0).getAsJsonObject()
                .getAsJsonArray("category_list").get(0).getAsJsonObject().get("image_url").getAsString();
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, connection.getResponseCode());
        assertEquals("image/png", connection.getContentType());
    }
}
