/*
 * Holds a chapter's number, its name and its list of articles, all set once by the constructor.
 * importentBeen is also public, so it can be read or replaced directly.
 */
package io.dcloud.H5B79C397.bean;

import java.util.List;

/**
 * A chapter of a key statute with the articles under it.
 */
public class ImportentBean extends BaseBean {

    private int chapter;

    private String chapterName;

    public List<ImportentOptionBean> importentBeen;

    public ImportentBean(int chapter, String chapterName, List<ImportentOptionBean> importentBeen) {
        this.chapter = chapter;
        this.chapterName = chapterName;
        this.importentBeen = importentBeen;
    }

    public int getChapter() {
        return chapter;
    }

    public String getChapterName() {
        return chapterName;
    }

    public List<ImportentOptionBean> getImportentBeen() {
        return importentBeen;
    }
}
