/*
 * Carries an image id and url through an Android Parcel.
 */
package io.dcloud.H5B79C397.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class ImageUrlData implements Parcelable{
    public int imgId;
    public String imgUrl;

    /**
     * Android looks up this static CREATOR to rebuild objects; createFromParcel delegates to the
     * Parcel constructor.
     */
    public static Creator<ImageUrlData> CREATOR = new Creator<ImageUrlData>() {
        @Override
        public ImageUrlData[] newArray(int size) {
            return new ImageUrlData[size];
        }

        @Override
        public ImageUrlData createFromParcel(Parcel source) {
            return new ImageUrlData(source);
        }

    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Must write in the same order the Parcel constructor reads: imgId, then imgUrl.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(imgId);
        dest.writeString(imgUrl);
    }

    public ImageUrlData(Parcel source) {
        imgId = source.readInt();
        imgUrl = source.readString();
    }
}
