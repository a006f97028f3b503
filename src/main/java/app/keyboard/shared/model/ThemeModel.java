package app.keyboard.shared.model;

/**
 * One custom keyboard theme, as a row of the customThemes table and as the values the editor
 * keeps in the THEME_PREFRENCE preferences. Colours are "#AARRGGBB" strings.
 */
public class ThemeModel {
    /** The row key (themeId). */
    public int id;
    /** Slot in the theme list; set when the list is read. */
    public int position;
    /** The background picture file ("" when there is none); deleted with the theme. */
    public String filePath = "";
    /** The background picture, or null when the board background colour is used. */
    public String backgroundImagePath;
    public int fontSize;
    public int borderWidth;
    public int opacity;
    public int keyShape;
    public String keyColor;
    public String boardBackgroundColor;
    public String borderColor;
    public String keyTextColor;
    public String bottomKeyColor;
    public int themeType;
    public int themeSource;
    public int themeStatus;

    public void setKeyTextColor(String keyTextColor) {
        this.keyTextColor = keyTextColor;
    }
}
