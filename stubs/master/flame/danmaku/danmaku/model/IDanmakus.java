package master.flame.danmaku.danmaku.model;

/**
 * Stand-in for DanmakuFlameMaster's IDanmakus (DanmakuFlameMaster is not served): a collection of
 * danmaku.
 */
public interface IDanmakus {
    boolean addItem(BaseDanmaku item);

    int size();
}
