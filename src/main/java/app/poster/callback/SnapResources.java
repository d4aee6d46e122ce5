/*
 * Holds each sticker category's drawable ids as a public static int array.
 * PosterActivity.onSnapSelected finds an array by reflection, using the category string as the
 * field name, and then indexes it by the picked position. A field's name is therefore its category
 * key: renaming one breaks lookup of that category, and every array here must stay public and
 * static.
 */
package app.poster.callback;

import rapid.flyersmaker.postermaker.R;

/**
 * The sticker images of each sticker category, by the category's key.
 */
public class SnapResources {
    /**
     * A picked position indexes straight into the array, so position 1 gives the second id.
     */
    public static int[] love = {R.drawable.st_love_1, R.drawable.st_love_2};
    public static int[] birthday = {R.drawable.st_birthday_1, R.drawable.st_birthday_2};
    public static int[] business = {R.drawable.st_business_1, R.drawable.st_business_2};
    public static int[] number = {R.drawable.st_number_1, R.drawable.st_number_2};
    public static int[] coffee = {R.drawable.st_coffee_1, R.drawable.st_coffee_2};
    public static int[] education = {R.drawable.st_education_1, R.drawable.st_education_2};
    public static int[] food = {R.drawable.st_food_1, R.drawable.st_food_2};
    public static int[] vehicles = {R.drawable.st_vehicles_1, R.drawable.st_vehicles_2};
    public static int[] birds = {R.drawable.st_birds_1, R.drawable.st_birds_2};
    public static int[] flower = {R.drawable.st_flower_1, R.drawable.st_flower_2};
    public static int[] icons = {R.drawable.st_icons_1, R.drawable.st_icons_2};
    public static int[] sales = {R.drawable.st_sales_1, R.drawable.st_sales_2};
    public static int[] animals = {R.drawable.st_animals_1, R.drawable.st_animals_2};
    public static int[] man = {R.drawable.st_man_1, R.drawable.st_man_2};
    public static int[] model = {R.drawable.st_model_1, R.drawable.st_model_2};
}
