package magic.photography.backgroundchanger.moreapps;

/**
 * One app of the catalog: its name, store link and logo address.
 */
public class MoreHolder {
    /**
     * Final fields: an app's values never change once built, so one list can back several screens.
     */
    private final String appname;
    private final String url;
    private final String logo;

    public MoreHolder(String appname, String url, String logo) {
        this.appname = appname;
        this.url = url;
        this.logo = logo;
    }

    public String getAppname() {
        return appname;
    }

    public String getUrl() {
        return url;
    }

    public String getLogo() {
        return logo;
    }
}
