package com.dalsaria.standard.live.util;

import com.dalsaria.xfunc.func.XFunc1E;
import com.dalsaria.xfunc.func.XFunc1ER;
import com.dalsaria.xfunc.func.XFunc2E;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * 容器类操作工具集
 */
public final class CollectionUtil {

    /**
     * 遍历整个容器
     *
     * @param list
     * @param each
     * @param <T>
     */
    public static <T> void forEach(Collection<T> list, XFunc1E<T> each) {
        if (list != null) {
            for (T p : list) {
                each.call(p);
            }
        }
    }

    /**
     * 遍历整个容器,并可安全转换对象类型
     *
     * @param list
     * @param each
     * @param <T>
     */
    public static <T, TS> void forEachCast(Collection<T> list, Class<TS> isKind, XFunc1E<TS> each) {
        if (list != null) {
            for (T p : list) {
                // Null elements and elements of other types are skipped silently.
                if (p != null && isKind.isAssignableFrom(p.getClass())) {
                    each.call(isKind.cast(p));
                }
            }
        }
    }

    /**
     * 遍历整个容器,可同时获取到index
     *
     * @param list
     * @param each
     * @param <T>
     */
    public static <T> void forEach(Collection<T> list, XFunc2E<Integer, T> each) {
        if (list != null) {
            int i = 0;
            for (T p : list) {
                each.call(i++, p);
            }
        }
    }

    /**
     * 遍历整个容器,可同时获取到index,并可安全转换对象类型
     *
     * @param list
     * @param each
     * @param <T>
     */
    public static <T, TS> void forEachCast(Collection<T> list, Class<TS> isKind, XFunc2E<Integer, TS> each) {
        // The index counts every element, including skipped ones, so it matches the element's
        // position in the source collection.
        if (list != null) {
            int i = 0;
            for (T p : list) {
                if (p != null && isKind.isAssignableFrom(p.getClass())) {
                    each.call(i, isKind.cast(p));
                }
                i++;
            }
        }
    }


    /**
     * 移除第一个满足条件的节点
     *
     * @param <T>
     * @param collection
     * @param predicate
     */
    public static <T> void removeFirstIf(Collection<T> collection, XFunc1ER<T, Boolean> predicate) {
        // The predicate's Boolean is auto-unboxed, so a null return throws a NullPointerException.
        // Removal goes through the iterator to avoid ConcurrentModificationException.
        if (collection != null) {
            Iterator<T> iterator = collection.iterator();
            while (iterator.hasNext()) {
                T item = iterator.next();
                if (predicate.call(item)) {
                    iterator.remove();
                    return;
                }
            }
        }
    }

    /**
     * 移除所有满足条件的节点
     *
     * @param <T>
     * @param collection
     * @param predicate
     */
    public static <T> void removeIf(Collection<T> collection, XFunc1ER<T, Boolean> predicate) {
        if (collection != null) {
            Iterator<T> iterator = collection.iterator();
            while (iterator.hasNext()) {
                T item = iterator.next();
                if (predicate.call(item)) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * 取出集合元素,如果下标越界,则返回默认节点
     *
     * @param <T>
     * @param list
     * @param index
     * @param defaultNode
     * @return
     */
    public static <T> T getSafe(List<T> list, int index, T defaultNode) {
        // Returns defaultNode for a null list or an index outside [0, size).
        return isValidatePosition(list, index) ? list.get(index) : defaultNode;
    }

    /**
     * 取出集合元素,如果下标越界,则返回默null
     *
     * @param <T>
     * @param list
     * @param index
     * @return
     */
    public static <T> T getSafeOrNull(List<T> list, int index) {
        return getSafe(list, index, null);
    }

    /**
     * 取出集合大小
     *
     * @param collection
     * @return
     */
    public static int getSize(Collection collection) {
        // Null-safe; returns 0 for null.
        return collection == null || collection.size() == 0 ? 0 : collection.size();
    }

    /**
     * 集合是否为空
     *
     * @param collection
     * @return
     */
    public static boolean isEmpty(Collection collection) {
        return collection == null || collection.size() == 0;
    }

    /**
     * 验证下标是否合法
     *
     * @param collection
     * @param postion
     * @return
     */
    public static boolean isValidatePosition(Collection collection, int postion) {
        // False for a null collection.
        return collection == null ? false : postion >= 0 && postion < collection.size();
    }
}
