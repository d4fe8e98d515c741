package magic.photography.backgroundchanger.moreapps;

import java.util.ArrayList;

/**
 * Where the more-apps catalog is fetched from, and the apps it listed.
 */
public class Apis {
    /**
     * The catalog server; a setting that points at this machine.
     */
    public static String Host = "http://localhost:8080/";
    public static String GLOB_ID = "backgroundchanger";
    /**
     * Shared across screens. A reply that is not the catalog leaves it as it was.
     */
    public static ArrayList<MoreHolder> apps_list = new ArrayList<>();
}
