/*
 * Eight Integer counters in one flat object; being boxed, each one can be null rather than 0.
 */
package io.dcloud.H5B79C397.pojo;

public class Collect_HomeData {
   public Integer scount;
   public Integer flfg;
   public Integer flpc;
   public Integer flws;
    public Integer flht;
   public Integer spgz;
   public Integer cases;
    public Integer offlineCount;

}
