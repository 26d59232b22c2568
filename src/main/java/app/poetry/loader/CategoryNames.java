/*
 * Maps a numeric category code to a fixed Chinese label. Codes 1 through 10 each have a label. Any
 * other code, including 0 or a negative number, yields an empty string.
 */
package app.poetry.loader;

public class CategoryNames {

    public static String getCategoryName(int category) {
        switch (category) {
            case 1:
                return "文集";
            case 2:
                return "情感";
            case 3:
                return "风景";
            case 4:
                return "节日";
            case 5:
                return "节气";
            case 6:
                return "课本诗词";
            case 7:
                return "词牌名";
            case 8:
                return "咏物";
            case 9:
                return "典故";
            case 10:
                return "山河";
            default:
                return "";
        }
    }
}
