/*
 * Carries one statute position between Android components as a Parcelable: a chapter name,
 * chapter, strip and klId. Parceling writes chapterName, chapter, klId, strip, and CREATOR reads
 * them back in exactly that order.
 */
package io.dcloud.H5B79C397.pojo_book;

import android.os.Parcel;
import android.os.Parcelable;

//法条Data
public class StatueData implements Parcelable {
	// 章节名称   chapterName             String getChapterName() / void setChapterName()
	
	private String chapterName;
	// 章节号/条号  chapter / strip  int 
	
	private int chapter;
	private int strip;
	/**
	 * Needed by CREATOR, which builds an empty object and then fills its fields from the Parcel.
	 */
	public StatueData() {
				
	}
	
    public static final Creator <StatueData> CREATOR = new Creator <StatueData>() {
        @Override
        public StatueData createFromParcel(Parcel source) {
            StatueData data1 = new StatueData();
            // The read order must match writeToParcel. Swapping two int reads would silently
            // exchange chapter, klId or strip.
            data1.chapterName = source.readString();
            data1.chapter = source.readInt();
            data1.klId = source.readInt();
            data1.strip = source.readInt();
            return data1;
        }
        
        @Override
        public StatueData[] newArray(int size) {
            return new StatueData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(chapterName);
        dest.writeInt(chapter);
        dest.writeInt(klId);
        dest.writeInt(strip);
    }

	/**
	 * The argument order (klId first) differs from the parcel order, where klId is third.
	 */
	public StatueData(int klId, String chapterName, int chapter,int strip ) {
		this.klId = klId;
		this.chapterName = chapterName;
		this.chapter = chapter;
		this.strip = strip;		
	}

	private int klId;
	public int getKlId() {
		return klId;
	}

	public void setKlId(int klId) {
		this.klId = klId;
	}

	public String getChapterName() {
		return chapterName;
	}

	public void setChapterName(String chapterName) {
		this.chapterName = chapterName;
	}

	public int getChapter() {
		return chapter;
	}

	public void setChapter(int chapter) {
		this.chapter = chapter;
	}

	public int getStrip() {
		return strip;
	}

	public void setStrip(int strip) {
		this.strip = strip;
	}


}
