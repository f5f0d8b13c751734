/*
 * Persists the layer list as JSON under "layer" and its version string under "layer_version".
 * loadCachedLayerBeans checks that version before reading the JSON back. saveLayerBeans runs this
 * on the io scheduler.
 */
package app.epg.ads;

import com.teldefen.newlive.model.livelist.bean.ShoppingLayerBeans;

/**
 * 缓存文件写入
 */
public class LayerCacheWriter implements Runnable {

    private final ShoppingRepositoryImpl repository;
    private final ShoppingLayerBeans layerBeans;    // 要保存的 layer 数据
    private final String version;

    public LayerCacheWriter(ShoppingRepositoryImpl repository, ShoppingLayerBeans layerBeans, String version) {
        this.repository = repository;
        this.layerBeans = layerBeans;
        this.version = version;
    }

    @Override
    public void run() {
        repository.getCacheManager().writeJson("layer", layerBeans);
        repository.getCacheManager().getVersionPrefs().edit().putString("layer_version", version).apply();
    }
}
