/*
 * Holds four int values for an item: klId, strip, collection and id, each with a getter and a
 * setter.
 */
package io.dcloud.H5B79C397.bean;

public class ImportentOptionBean extends BaseBean {

    /**
     * The no-argument form leaves all four fields at 0, so callers fill them in through the
     * setters.
     */
    public ImportentOptionBean() {
    }

    private int klId;

    private int strip;

    private int collection;

    private int id;

    /**
     * Sets all four fields at once, taking them in the order klId, strip, collection and then id.
     */
    public ImportentOptionBean(int klId, int strip, int collection, int id) {
        this.klId = klId;
        this.strip = strip;
        this.collection = collection;
        this.id = id;
    }

    public int getKlId() {
        return klId;
    }

    public void setKlId(int klId) {
        this.klId = klId;
    }

    public int getStrip() {
        return strip;
    }

    public void setStrip(int strip) {
        this.strip = strip;
    }

    public int getCollection() {
        return collection;
    }

    public void setCollection(int collection) {
        this.collection = collection;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
