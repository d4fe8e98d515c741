package magic.photography.backgroundchanger.gettersetter;

/**
 * One background in the editor's list: its drawable id.
 */
public class DataList {
    /**
     * A drawable resource id for setImageResource; 0 until set.
     */
    private int img_id;

    public int getImg_id() {
        return img_id;
    }

    public void setImg_id(int img_id) {
        this.img_id = img_id;
    }
}
