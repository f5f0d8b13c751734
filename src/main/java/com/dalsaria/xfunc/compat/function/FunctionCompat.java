package com.dalsaria.xfunc.compat.function;

/**
 * 表示一个函数，接受一个参数并产生结果。 这是<T>参数类型和生成的<R>对象类型之间的函数。
 */
public interface FunctionCompat<T, R> {

    /**
     * 将此函数应用于给定的参数。
     *
     * @param t 函数参数
     * @return the function result
     */
    R apply(T t);
}
