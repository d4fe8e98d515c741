package magic.photography.backgroundchanger.Extra;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The app folder under external storage and the saved creations listed from it.
 */
public class Glob1 {
    public static String cut_Folder_name = "Background Changer";
    /**
     * Only appended to here; callers clear it before listing again.
     */
    public static ArrayList<String> IMAGEALLARY = new ArrayList<>();

    /**
     * Adds the paths of the image files in the folder, by name; a folder that does not exist adds
     * nothing.
     */
    public static void listAllImages(File folder) {
        File[] files = folder.listFiles();
        if (files == null) {
            return;
        }
        // Sorted by path, so BC_ names whose millisecond stamps have the same length come oldest
        // first.
        Arrays.sort(files);
        for (File file : files) {
            String name = file.getName().toLowerCase();
            if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) {
                IMAGEALLARY.add(file.getAbsolutePath());
            }
        }
    }
}
