package d.ime.app.model;

/** One app of the apps list, as stored in ADS_LIST_TABLE. */
public class AppInfo {
    public int notifyId;
    public String packageName;
    public String title;
    public String description;
    public String url;
    public String urlType;
    public int installed;
    public int attempts;
}
