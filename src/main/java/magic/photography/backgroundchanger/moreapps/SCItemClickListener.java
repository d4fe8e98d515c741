package magic.photography.backgroundchanger.moreapps;

/**
 * Told of a tap on an app of the exit dialog, with its link.
 */
public interface SCItemClickListener {
    /**
     * url is MoreHolder.getUrl of the tapped app.
     */
    void onSCItemClick(String url);
}
