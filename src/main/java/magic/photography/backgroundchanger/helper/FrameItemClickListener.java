package magic.photography.backgroundchanger.helper;

/**
 * Told of a tap on a background: its drawable id and position.
 */
public interface FrameItemClickListener {
    /**
     * pos is the adapter position the row had when it was bound.
     */
    void onframeItemClick(int imageId, int pos);
}
