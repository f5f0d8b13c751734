package com.dalsaria.xfunc.compat.optional;

import com.dalsaria.xfunc.compat.ObjectsCompat;
import com.dalsaria.xfunc.compat.function.ConsumerCompat;
import com.dalsaria.xfunc.compat.function.FunctionCompat;
import com.dalsaria.xfunc.compat.function.PredicateCompat;
import com.dalsaria.xfunc.compat.function.SupplierCompat;

import java.util.NoSuchElementException;

/**
 * A container object which may or may not contain a non null value.
 * 可以包含或不包含非空值的容器对象。
 *
 * @param <T> the type of the actual value.
 */
public class OptionalCompat<T> {
    /**
     * Common instance for {@code empty()}.
     */
    public static final OptionalCompat<?> EMPTY = new OptionalCompat<>();

    /**
     * If non null, the value actual; else {@code null}
     */
    public final T value;

    /**
     * Constructs an empty instance.
     * 构造一个空实例
     */
    public OptionalCompat() {
        this.value = null;
    }

    /**
     * Constructs an instance with the value present.
     *
     * @param value the non-null value to be present
     * @throws NullPointerException if value is null
     */
    public OptionalCompat(T value) {
        // A null value is rejected here, so a constructed instance with a value always holds a
        // non-null one.
        ObjectsCompat.requireNonNull(value);
        this.value = value;
    }

    /**
     * Returns an empty {@code Optional} instance.  No value is present for this
     * {@code Optional}.
     * 返回一个空的 {@code Optional}实例。 此{@code Optional}没有值
     *
     * @param <T> Type of the non-existent value
     * @return an empty {@code Optional}  对于<T>类型而言
     * @apiNote Though it may be tempting to do so, avoid testing if an object
     * is empty by comparing with {@code ==} against instances returned by
     * {@code Option.empty()}. There is no guarantee that it is a singleton.
     * Instead, use {@link #isPresent()}.
     * 尽管可能很诱人，但避免通过与{@code Option.empty()}返回的实例进行{@code == }比较来测试对象是否为空。 不能保证它是单身人士。
     * 而是使用{@link # isPresent（）}。
     */
    public static <T> OptionalCompat<T> empty() {
        // The single shared EMPTY is reused for every type, which is sound because it holds no
        // value of any type.
        @SuppressWarnings("unchecked")
        OptionalCompat<T> t = (OptionalCompat<T>) EMPTY;
        return t;
    }

    /**
     * Returns an {@code Optional} with the specified present value.
     * 返回具有指定当前值的{@code Optional}。
     *
     * @param <T>   the type of the value
     * @param value the value to be present
     * @return an {@code Optional} with the value present
     * @throws NullPointerException if value is null
     */
    public static <T> OptionalCompat<T> of(T value) {
        return new OptionalCompat<>(value);
    }

    /**
     * Returns an {@code Optional} describing the specified value, if
     * non-null, otherwise returns an empty {@code Optional}.空选项
     *
     * @param <T>   the type of the value
     * @param value the possibly-null value to describe
     * @return an {@code Optional} with a present value if the specified value
     * is non-null, otherwise an empty {@code Optional}
     */
    public static <T> OptionalCompat<T> ofNullable(T value) {
        // Null maps to the shared empty instance instead of throwing as of() does.
        return value == null ? empty() : of(value);
    }

    /**
     * If a value is present, performs the given action with the value and
     * returns this, otherwise returns an empty {@code Optional}.
     * 如果采取值，则使用该值执行给定的动作，否则不执行任何操作
     *
     * @param action the action to be performed, if a value is present
     * @throws NullPointerException if the given action is {@code null}
     */
    public OptionalCompat<T> doNext(ConsumerCompat<? super T> action) {
        // The action is checked even when no value is present, so a null action throws on an empty
        // instance too.
        ObjectsCompat.requireNonNull(action);

        // On an empty instance the action is never run.
        if (!isPresent()) {
            return empty();
        }

        action.accept(value);
        return this;
    }


    /**
     * Indicates whether some other object is "equal to" this optional.
     * The other object is considered equal if:
     * <ul>
     * <li>it is also an {@code Optional} and;
     * <li>both instances have no value present or;
     * <li>the present values are "equal to" each other via {@code equals()}.
     * </ul>
     * 表示此可选“等于”某个其他对象。 如果变量：
     * <ul>
     * <li>也是一个{@code Optional}，并且
     * <li>两个实例均不存在或
     * <li>当前值通过{@code equals（）}彼此“相等”。
     * </ul>
     *
     * @param obj an object to be tested for equality
     * @return {code true} if the other object is "equal to" this object
     * otherwise {@code false}
     */
    @Override
    public boolean equals(Object obj) {
        // Two empty instances are equal because both values are null and ObjectsCompat.equals
        // compares them.
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof OptionalCompat)) {
            return false;
        }

        OptionalCompat<?> other = (OptionalCompat<?>) obj;
        return ObjectsCompat.equals(value, other.value);
    }

    /**
     * If a value is present, and the value matches the given predicate,
     * returns this {@code Optional}, otherwise returns an empty
     * {@code Optional}.
     * 如果存在一个值，并且该值与给定的谓词匹配，则返回此{@code Optional}，否则返回一个空的{@code Optional}。
     *
     * @param predicate the predicate to apply to a present value  适用于当前值的谓词
     * @return an {@code Optional} describing the value of this
     * {@code Optional} if a value is present and the value matches the
     * given predicate, otherwise an empty {@code Optional}
     * @throws NullPointerException if the predicate is null
     */
    public OptionalCompat<T> filter(PredicateCompat<? super T> predicate) {
        // Unlike ifPresent, a null predicate throws even when no value is present.
        ObjectsCompat.requireNonNull(predicate);

        // An empty instance is returned as is, without calling the predicate.
        if (!isPresent()) {
            return this;
        }

        return predicate.test(value) ? this : empty();
    }

    /**
     * If a value is present, apply the provided {@code Optional}-bearing
     * mapping function to it, return that result, otherwise return an empty
     * {@code Optional}.  This method is similar to {@link #map}, but the
     * provided mapper is one whose result is already an {@code Optional}, and
     * if invoked, {@code flatMap} does not wrap it within an additional
     * {@code Optional}.
     * 如果存在某个值，则将提供的{@code Optional}-bearing映射函数应用于该值，返回该结果，否则返回一个空的{@code Optional}。
     * 此方法类似于 {@link # map},但是，提供的映射器的结果已经是{@code Optional}，如果被调用，则{@code flatMap}不将其包装在其他{@code Optional}中。
     *
     * @param <U>    result type.
     * @param mapper a mapping function to apply to the value, if present.
     *               映射功能，如果存在，则应用于值。
     * @return the result of applying an {@code Optional}-bearing mapping
     * function to the value of this {@code Optional}, if a value
     * is present, otherwise an empty {@code Optional}
     * @throws NullPointerException if the mapping function is {@code null} or
     *                              if the result of the mapping function is {@code null}.
     */
    public <U> OptionalCompat<U> flatMap(FunctionCompat<? super T, OptionalCompat<U>> mapper) {
        ObjectsCompat.requireNonNull(mapper);

        if (!isPresent()) {
            return empty();
        }

        @SuppressWarnings("unchecked")
        OptionalCompat<U> r = (OptionalCompat<U>) mapper.apply(value);
        // A mapper that returns null throws here instead of yielding an empty result.
        ObjectsCompat.requireNonNull(r);
        return r;
    }

    /**
     * If a value is present in this {@code Optional}, returns the value,
     * otherwise throws {@code NoSuchElementException}.
     *
     * @return the non-null value held by this {@code Optional}
     * @throws NoSuchElementException if there is no value present
     * @see OptionalCompat#isPresent()
     */
    @SuppressWarnings("SameReturnValue")
    public T get() {
        // Empty instances always throw, so call isPresent first or use orElse.
        if (value == null) {
            throw new NoSuchElementException("No value present");
        }

        return value;
    }

    /**
     * Returns the hash code of the value, if present, otherwise {@code 0}
     * (zero) if no value is present.
     * 返回值的哈希码（如果存在），否则{@code 0}（零）（如果不存在任何值）。
     *
     * @return hash code value of the present value or {@code 0} if no value is
     * present
     */
    @Override
    public int hashCode() {
        // Empty gives 0, consistent with equals treating all empty instances alike.
        return ObjectsCompat.hashCode(value);
    }

    /**
     * If a value is present, performs the given action with the value,
     * otherwise does nothing.
     * 如果采取了某个值，则使用该值执行给定的动作，否则不执行任何操作。
     *
     * @param action the action to be performed, if a value is present
     * @throws NullPointerException if value is present and the given action is
     *                              {@code null}
     */
    public void ifPresent(ConsumerCompat<? super T> action) {
        // A null action is only noticed when a value is present; on empty it is never touched.
        if (value != null) {
            action.accept(value);
        }
    }

    /**
     * Return {@code true} if there is a value present, otherwise {@code false}.
     *
     * @return {@code true} if there is a value present, otherwise {@code false}
     */
    public boolean isPresent() {
        return value != null;
    }

    /**
     * If a value is present, apply the provided mapping function to it,
     * and if the result is non-null, return an {@code Optional} describing the
     * result.  Otherwise return an empty {@code Optional}.
     * 如果存在某个值，则对其应用提供的映射函数，如果结果为非null，则返回描述该结果的{@code Optional}。 否则返回一个空的{@code Optional}。
     *
     * @param <U>    The type of the result of the mapping function
     * @param mapper a mapping function to apply to the value, if present
     * @return an {@code Optional} describing the result of applying a mapping
     * function to the value of this {@code Optional}, if a value is
     * present, otherwise an empty {@code Optional}
     * @throws NullPointerException if the mapping function is null
     */
    public <U> OptionalCompat<U> map(FunctionCompat<? super T, ? extends U> mapper) {
        ObjectsCompat.requireNonNull(mapper);

        if (!isPresent()) {
            return empty();
        } else {
            // A null mapper result becomes empty, so map never produces a present null.
            return OptionalCompat.ofNullable(mapper.apply(value));
        }
    }

    /**
     * Return the value if present, otherwise return {@code other}.
     *
     * @param other the value to be returned if there is no value present  当前值不存在时要返回的值，可以为null = other
     * @return the value, if present, otherwise {@code other}
     */
    public T orElse(T other) {
        // other may be null, letting callers get null back for an empty instance.
        return value != null ? value : other;
    }

    /**
     * Return the value if present, otherwise invoke {@code other} and return
     * the result of that invocation.
     * 如果存在值，则返回该值，否则调用{@code other}并返回该调用的结果。
     *
     * @param other a {@code Supplier} whose result is returned if no value
     *              is present
     * @return the value if present otherwise the result of {@code other.get()}
     * @throws NullPointerException if value is not present and {@code other} is
     *                              null
     */
    public T orElseGet(SupplierCompat<? extends T> other) {
        // The supplier runs only when no value is present, so a null supplier fails only then.
        return value != null ? value : other.get();
    }

    /**
     * If a value is present, returns the value, otherwise throws an exception
     * produced by the exception supplying function.
     * 如果存在一个值，则返回该值，否则由异常提供函数引发异常。
     *
     * @param <X>               Type of the exception to be thrown
     * @param exceptionSupplier the supplying function that produces an
     *                          exception to be thrown
     * @return the value, if present
     * @throws X                    if there is no value present   不存在值的异常提供函数
     * @throws NullPointerException if no value is present and
     *                              {@code exceptionSupplier} is null
     * @apiNote A method reference to the exception constructor may be
     * used as the supplier function.
     * */
    public <X extends Throwable> T orElseThrow(SupplierCompat<? extends X> exceptionSupplier) throws X {
        if (value != null) {
            return value;
        } else {
            // If the supplier returns null, throw raises NullPointerException instead.
            throw exceptionSupplier.get();
        }
    }

    @Override
    public String toString() {
        // String.format calls the value's toString, so a present value prints inside the brackets.
        return value != null
                ? String.format("OptionalCompat[%s]", value)
                : "OptionalCompat.empty";
    }
}
