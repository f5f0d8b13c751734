/*
 * Orders layers by name with String.compareTo, the same order that findLayerByName's binary search
 * assumes. fetchLayerBeans sorts with it.
 */
package app.epg.ads;

import com.teldefen.newlive.model.livelist.bean.ShoppingLayerBean;

import java.util.Comparator;

/**
 * Layer名字比较器
 */
public class LayerNameComparator implements Comparator<ShoppingLayerBean> {

    private final ShoppingRepositoryImpl repository;

    public LayerNameComparator(ShoppingRepositoryImpl repository) {
        this.repository = repository;
    }

    @Override
    public int compare(ShoppingLayerBean o1, ShoppingLayerBean o2) {
        return o1.getLayerName().compareTo(o2.getLayerName());
    }
}
