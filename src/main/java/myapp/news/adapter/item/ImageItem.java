/*
 * Carries one gallery image's link and description strings so they can travel inside a Parcel,
 * such as an Intent's list extra. writeToParcel and CREATOR must agree on the order of the fields.
 */
package myapp.news.adapter.item;

import android.os.Parcel;
import android.os.Parcelable;

/** A gallery image: its address and HTML description. */
public class ImageItem implements Parcelable {

    public static final Creator<ImageItem> CREATOR = new Creator<ImageItem>() {
        @Override
        public ImageItem createFromParcel(Parcel in) {
            // Reads the link and then the description, the same order writeToParcel writes them.
            // Swapping the order on only one side would exchange the two values.
            return new ImageItem(in.readString(), in.readString());
        }

        @Override
        public ImageItem[] newArray(int size) {
            return new ImageItem[size];
        }
    };

    private final String link;
    private final String desc;

    public ImageItem(String link, String desc) {
        this.link = link;
        this.desc = desc;
    }

    public String getLink() {
        return link;
    }

    public String getDesc() {
        return desc;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(link);
        dest.writeString(desc);
    }
}
