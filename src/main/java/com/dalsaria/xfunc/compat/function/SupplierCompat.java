package com.dalsaria.xfunc.compat.function;

/**
 * Represents a supplier of results.
 *
 * <p>There is no requirement that a new or distinct result be returned each
 * time the supplier is invoked.
 * 不需要每次调用供应商时都返回新的或不同的结果。
 *
 * <p>This is a functional interface
 * whose functional method is {@link #get()}.
 * 这是一个functional interface（函数式接口），其功能方法是get（）。
 *
 * @param <T> the type of results supplied by this supplier
 */
public interface SupplierCompat<T> {

    /**
     * Gets a result.
     *
     * @return a result
     */
    T get();
}
