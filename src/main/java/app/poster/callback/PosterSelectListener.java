package app.poster.callback;

public interface PosterSelectListener {

    void onSelect(int position, String name, int rotation);
}
