/*
 * Carries an image id and URL between Android components as a Parcelable. Fields are written and
 * read in the same order: the int first, then the string.
 */
package io.dcloud.H5B79C397.pojo_book;

import android.os.Parcel;
import android.os.Parcelable;

public class ImageUrlData implements Parcelable {
	public static Creator <ImageUrlData> CREATOR = new Creator <ImageUrlData>() {


		@Override
		public ImageUrlData[] newArray(int size) {
			return new ImageUrlData[size];
		}

		@Override
		public ImageUrlData createFromParcel(Parcel source) {
			return new ImageUrlData(source);
		}
	};
	public int imgId;
	public String imgUrl;
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This order must stay in step with the Parcel constructor, or the values come back
		// swapped or corrupt.
		dest.writeInt(imgId);
		dest.writeString(imgUrl);
	}
	
	public ImageUrlData(Parcel p){
		imgId=p.readInt();
		imgUrl=p.readString();
	}
}
