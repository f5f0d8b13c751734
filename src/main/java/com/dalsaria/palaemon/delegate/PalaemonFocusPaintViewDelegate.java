/*
 * Draws a focus cursor by slicing one bitmap into corner, edge and centre pieces and stretching
 * them around a rectangle, and animates that rectangle between positions on a worker thread. Each
 * moveFocus overload ends in moveFocus(Rect, Rect, int). It drops any running animation and picks
 * which canvas should draw: a registered visible child whose rect holds the target, or else the
 * main paint view. It then makes the target relative to that canvas and calls move(), which starts
 * a DrawTask. The task steps the public pl/pt/pr/pb fields toward nl/nt/nr/nb and posts an
 * invalidate after each step; onDraw on the UI thread reads those same fields. setCurbmp must run
 * before anything is drawn, since it supplies curbmp, the draw type and the slice geometry.
 */
package com.dalsaria.palaemon.delegate;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import com.dalsaria.palaemon.axis.AxisInner;
import com.dalsaria.palaemon.entity.FocusedBgResource;
import com.dalsaria.palaemon.helper.PalaemonManager;
import com.dalsaria.palaemon.interfaces.PalaemonFocusPaintView;
import com.dalsaria.palaemon.interfaces.PalaemonScaleView;
import com.dalsaria.palaemon.view.DalsariaPalaemonFocusPaint;
import com.dalsaria.palaemon.view.DalsariaPalaemonFocusPaintView;
import com.dalsaria.palaemon.view.DalsariaPalaemonFocusPaintViewChild;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Holds all cursor state in public fields. The view currently held in postInvalidateView receives
 * the invalidates, and the draw methods here paint the cursor onto the Canvas they are given.
 */
public class PalaemonFocusPaintViewDelegate implements PalaemonFocusPaintView {

    /**
     * Used for background type 1 in setCurbmp when not null; type 2 uses bitmapRound instead.
     */
    public Bitmap bitmapRect; // 方角bitmap
    public Bitmap bitmapRound; // 圆角bitmap
    /**
     * The bitmap that onDraw slices up; when it is null or recycled, onDraw draws nothing.
     */
    public Bitmap curbmp; //当前使用的bitmap
    /**
     * Remembered so setCurbmp can skip decoding again when the next resource has the same resId.
     */
    public FocusedBgResource curFocusedBgResource; // 当前资源
    public int curResourceId; // 当前资源Id

    /**
     * Written by DrawTask on the worker thread on every step, and read by the draw methods on the
     * UI thread.
     */
    public int pl, pt, pr, pb;//绘制的四个点的值，视图已经加了scale的偏移量，xml自己的偏移量
    /**
     * moveFocus sets these to the start of the next animation, and move() then copies them into
     * pl..pb and overwrites them with the target.
     */
    public int ll, lt, lr, lb;//上一次绘制的四个点的值
    /**
     * The animation loop ends only when all four current edges equal these.
     */
    public int nl, nt, nr, nb;//动画结束的绘制的四个点的值
    /**
     * Per-step increments, (target - start) / count, so each edge covers its whole distance in
     * about count steps.
     */
    public double dl, dt, dr, db;//值变化的梯度，视图一般也已经加了scale的偏移量，xml自己的偏移量

    /**
     * Reused for every drawBitmap call; each slice overwrites all four sides of both rects before
     * drawing.
     */
    public Rect src = new Rect();
    public Rect dst = new Rect();

    public DrawType mDrawType = DrawType.eight;//默认是8点绘制

    /**
     * nine and eight both use the nine-slice drawing, and only nine adds the centre. five and four
     * both use the five-part drawing and pass a different needMiddle flag. zero draws nothing.
     */
    public enum DrawType {
        nine, eight, five, four, zero
    }

    /**
     * Step divisor. Example: moving an edge from 0 to 25 gives dl = 1.25. Ceil then moves it 0, 2,
     * 4 … 24, and the edge snaps to 25 when the remaining 1 is less than 1.25, so this takes 13
     * steps rather than 20.
     */
    public double count = 20;

    /**
     * cornerLength, cursorWidth and cursorHeight are in bitmap pixels and are used as-is for
     * source rects. The offsets and cornerLength are passed through AxisInner.scaleX/scaleY before
     * they are used with screen positions.
     */
    public int cornerLength, cursorWidth, cursorHeight, leftoffset, topOffset, rightOffset, bottomOffset;

    /**
     * Fallback canvas whenever no registered child contains the target rect.
     */
    public DalsariaPalaemonFocusPaintView dalsariaFocusPaintView;//画布 ,为方便管理，也可能为空
    /**
     * The canvas currently showing the cursor; every invalidate and visibility change goes to it,
     * and moveFocus switches it.
     */
    public DalsariaPalaemonFocusPaint postInvalidateView;//刷新此画布的

    //画布的集合
    public Set<DalsariaPalaemonFocusPaintViewChild> dalsariaPalaemonFocusPaintViewChilds;

    //需要在画布上绘制光标的封装好的操作帮助
    public PalaemonFocusMoveHelpDelegate palaemonFocusMoveHelpDelegate;

    //最近需要绘制的光标的画布，或许是画布的集合之一也可能是dangbeiFocusPaintView
    public DalsariaPalaemonFocusPaintViewChild lastDalsariaPalaemonFocusPaintViewChild;

    /**
     * The most recent animation; it is marked dropped and removed from the queue before another
     * one starts.
     */
    public DrawTask drawTask; // 绘制任务

    /**
     * Core 5, max 10 threads, 200 ms keep-alive, queue of 5. With the default abort policy, a task
     * submitted when the queue is full and all 10 threads are busy is rejected with
     * RejectedExecutionException.
     */
    public ThreadPoolExecutor executor = new ThreadPoolExecutor(5, 10, 200,
            TimeUnit.MILLISECONDS, new ArrayBlockingQueue<Runnable>(5));

    /**
     * Bitmap filtering smooths the stretched edge slices; dithering and anti-aliasing are also on.
     */
    public Paint paint;

    /**
     * The given view becomes both the first draw target and the fallback target; its draw flag is
     * left unchanged here.
     */
    public PalaemonFocusPaintViewDelegate(DalsariaPalaemonFocusPaintView dalsariaFocusPaintView) {
        paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG
                | Paint.ANTI_ALIAS_FLAG);
        this.dalsariaFocusPaintView = dalsariaFocusPaintView;
        this.postInvalidateView = dalsariaFocusPaintView;
        palaemonFocusMoveHelpDelegate = new PalaemonFocusMoveHelpDelegate();
        this.dalsariaPalaemonFocusPaintViewChilds = new HashSet<>();
        // Lets even core threads die after 200 ms idle, so the pool holds no threads between
        // animations.
        executor.allowCoreThreadTimeOut(true);
    }

    /**
     * pl = l; pt = t; pr = r; pb = b; 滑动到的位置，效果好看
     * nl = l; nt = t; nr = r; nb = b; 最终的位置
     */
    private static class DrawTask implements Runnable {

        /**
         * Weak, so a queued task does not keep the delegate reachable; run() does nothing if the
         * delegate is already gone.
         */
        public WeakReference<PalaemonFocusPaintViewDelegate> paintViewDelegateWeakReference;
        /**
         * Milliseconds to sleep between steps; moveFocus(Rect, Rect) passes 12.
         */
        public int interval;
        /**
         * Checked at the top of each step, so a dropped task stops before its next step and still
         * posts one final invalidate after the loop.
         */
        public boolean isDropped;

        public DrawTask(PalaemonFocusPaintViewDelegate delegate, int interval) {
            this.interval = interval;
            paintViewDelegateWeakReference = new WeakReference<PalaemonFocusPaintViewDelegate>(delegate);
        }

        @Override
        public void run() {
            PalaemonFocusPaintViewDelegate delegate = paintViewDelegateWeakReference.get();
            if (delegate == null) {
                return;
            }
            // Each edge is stepped on its own, so edges with shorter distances can reach their
            // targets earlier while the others keep moving.
            while (!(delegate.pl == delegate.nl && delegate.pt == delegate.nt && delegate.pr == delegate.nr && delegate.pb == delegate.nb)) {
                if (isDropped) {
                    break;
                }
                // Snaps to the target once the gap is smaller than one step, so the edge never
                // overshoots and the loop condition can become true.
                if (Math.abs(delegate.nl - delegate.pl) < (Math.abs(delegate.dl))) {
                    delegate.pl = delegate.nl;
                } else {
                    // Rounding away from zero (ceil going up, floor going down) makes every step
                    // move at least one pixel. Plain int truncation of pl + 0.3 would leave pl
                    // unchanged and the loop would never end.
                    if (delegate.dl >= 0) {
                        delegate.pl = (int) Math.ceil(delegate.pl + delegate.dl);
                    } else {
                        delegate.pl = (int) Math.floor(delegate.pl + delegate.dl);
                    }
                }

                if (Math.abs(delegate.nt - delegate.pt) < (Math.abs(delegate.dt))) {
                    delegate.pt = delegate.nt;
                } else {
                    if (delegate.dt >= 0) {
                        delegate.pt = (int) Math.ceil(delegate.pt + delegate.dt);
                    } else {
                        delegate.pt = (int) Math.floor(delegate.pt + delegate.dt);
                    }
                }

                if (Math.abs(delegate.nr - delegate.pr) < (Math.abs(delegate.dr))) {
                    delegate.pr = delegate.nr;
                } else {
                    if (delegate.dr >= 0) {
                        delegate.pr = (int) Math.ceil(delegate.pr + delegate.dr);
                    } else {
                        delegate.pr = (int) Math.floor(delegate.pr + delegate.dr);
                    }
                }

                if (Math.abs(delegate.nb - delegate.pb) < (Math.abs(delegate.db))) {
                    delegate.pb = delegate.nb;
                } else {
                    if (delegate.db >= 0) {
                        delegate.pb = (int) Math.ceil(delegate.pb + delegate.db);
                    } else {
                        delegate.pb = (int) Math.floor(delegate.pb + delegate.db);
                    }
                }
                // postInvalidate, unlike invalidate, may be called from this worker thread; it
                // schedules a redraw on the UI thread.
                delegate.postInvalidateView.postInvalidate();
                try {
                    // An interrupt is only logged; the loop goes on with the next step.
                    Thread.sleep(interval);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // 绘制结束添加一次重绘
            delegate.postInvalidateView.postInvalidate();
        }
    }

    // 移动绘制区域
    private void move(int interval) {
        // Starts the visible position at the from point that moveFocus put in ll..lb.
        pl = ll; // 保存上次到的位置
        pt = lt;
        pr = lr;
        pb = lb;
        // count is a double, so this is floating-point division. Example: nl = 300 and pl = 100
        // give dl = 10.0, a 10 px move each step.
        dl = (nl - pl) / count; // 计算比例
        dt = (nt - pt) / count;
        dr = (nr - pr) / count;
        db = (nb - pb) / count;
        // After this, ll..lb hold the target, so a later moveFocus with a null fromRect instead
        // reads the live pl..pb.
        ll = nl;
        lt = nt;
        lr = nr;
        lb = nb;
        // The old task was already dropped in moveFocus, so only this task updates the position
        // from now on.
        drawTask = new DrawTask(this, interval);
        executor.execute(drawTask);
    }

    private void resetValue(int cornerLength, int cursorWidth,
                            int cursorHeight, int leftoffset, int topOffset, int rightOffset, int bottomOffset) {
        this.cornerLength = cornerLength;
        this.cursorWidth = cursorWidth;
        this.cursorHeight = cursorHeight;
        this.leftoffset = leftoffset;
        this.topOffset = topOffset;
        this.rightOffset = rightOffset;
        this.bottomOffset = bottomOffset;
    }

    /**
     * Cuts the bitmap into a 3×3 grid with cornerLength squares at the corners. The corners are
     * drawn at fixed scaled size, and the edges are stretched between them. Later pieces reuse the
     * bounds of earlier ones (r, b, l, t, l1, r1, t1, b1) so the seams line up exactly. Example:
     * with cursorWidth 60 and cornerLength 20, the top edge source spans x 20..40 and is stretched
     * from r to l1.
     */
    private void drawNinePartsCursor(Canvas canvas, boolean needMiddle) {
        src.left = 0;
        src.top = 0;
        src.right = cornerLength; // 左上角
        src.bottom = src.right;
        // The top-left corner sits at pl/pt, pushed outward by the scaled left and top offsets.
        dst.left = pl - AxisInner.scaleX(leftoffset);
        dst.top = pt - AxisInner.scaleY(topOffset);
        dst.right = pl + AxisInner.scaleX(cornerLength)
                - AxisInner.scaleX(leftoffset);
        dst.bottom = pt + AxisInner.scaleY(cornerLength)
                - AxisInner.scaleY(topOffset);
        canvas.drawBitmap(curbmp, src, dst, paint);

        // Keeps the top-left bounds; r and b are the inner edges that the left column and top row
        // share.
        int r = dst.right;
        int b = dst.bottom;
        int l = dst.left;
        int t = dst.top;

        src.left = cursorWidth - cornerLength;
        src.top = 0;// 右上方
        src.right = cursorWidth;
        src.bottom = cornerLength;
        // The right column ends at pr plus the scaled rightOffset and starts one scaled corner
        // width before that; its top and bottom come from the top-left piece.
        dst.left = pr - AxisInner.scaleX(cornerLength)
                + AxisInner.scaleX(rightOffset);
        dst.right = pr + AxisInner.scaleX(rightOffset);
        dst.top = t;
        dst.bottom = b;
        canvas.drawBitmap(curbmp, src, dst, paint);

        // l1 and r1 bound the right column and are reused for the bottom-right corner and the
        // right edge.
        int l1 = dst.left;
        int r1 = dst.right;
        src.left = 0;
        src.top = cursorHeight - cornerLength;// 左下方
        src.right = cornerLength;
        src.bottom = cursorHeight;
        // The bottom row is placed from pb and bottomOffset; the left column bounds are reused.
        dst.top = pb - AxisInner.scaleY(cornerLength)
                + AxisInner.scaleY(bottomOffset);
        dst.bottom = pb + AxisInner.scaleY(bottomOffset);
        dst.left = l;
        dst.right = r;
        canvas.drawBitmap(curbmp, src, dst, paint);

        int t1 = dst.top;
        int b1 = dst.bottom;
        src.left = cursorWidth - cornerLength;
        src.top = cursorHeight - cornerLength;// 右下方
        src.right = cursorWidth;
        src.bottom = cursorHeight;

        // The bottom-right corner is exactly where the right column meets the bottom row, so no
        // new coordinates are computed.
        dst.left = l1;
        dst.top = t1;// 右下角
        dst.right = r1;
        dst.bottom = b1;
        canvas.drawBitmap(curbmp, src, dst, paint);

        // Stretches the middle strip of the left column vertically between the two left corners (b
        // to t1).
        src.left = 0;
        src.top = cornerLength;// 左
        src.right = cornerLength;
        src.bottom = cursorHeight - cornerLength;
        dst.top = b;
        dst.bottom = t1;
        dst.left = l;
        dst.right = r;
        canvas.drawBitmap(curbmp, src, dst, paint);

        // Stretches the top strip horizontally between the two top corners (r to l1).
        src.left = cornerLength;
        src.top = 0;// 上
        src.right = cursorWidth - cornerLength;
        src.bottom = cornerLength;
        dst.left = r;
        dst.right = l1;
        dst.top = t;
        dst.bottom = b;
        canvas.drawBitmap(curbmp, src, dst, paint);

        // Right strip, in the right column between b and t1.
        src.left = cursorWidth - cornerLength;
        src.top = cornerLength;// 右
        src.right = cursorWidth;
        src.bottom = cursorHeight - cornerLength;
        dst.top = b;
        dst.bottom = t1;
        dst.left = l1;
        dst.right = r1;
        canvas.drawBitmap(curbmp, src, dst, paint);

        // Bottom strip, in the bottom row between r and l1.
        src.left = cornerLength;
        src.top = cursorHeight - cornerLength;// 下
        src.right = cursorWidth - cornerLength;
        src.bottom = cursorHeight;
        dst.left = r;
        dst.right = l1;
        dst.top = t1;
        dst.bottom = b1;
        canvas.drawBitmap(curbmp, src, dst, paint);
        // Only DrawType.nine fills the centre; eight leaves the interior undrawn.
        if (needMiddle) {
            // 中间
            src.left = cornerLength;
            src.top = cornerLength;
            src.right = cursorWidth - cornerLength;
            src.bottom = cursorHeight - cornerLength;
            dst.left = r;
            dst.top = b;
            dst.right = l1;
            dst.bottom = t1;
            canvas.drawBitmap(curbmp, src, dst, paint);
        }
    }

    /**
     * Draws full-height left and right strips, each cornerLength wide in the source. Between them
     * it draws the top and bottom halves of the source middle, stretched down to and up from the
     * vertical midpoint.
     */
    private void drawFivePartsCursor(Canvas canvas, boolean needMiddle) {
        src.left = 0;
        src.top = 0;
        src.right = cornerLength; // 左
        src.bottom = cursorHeight;
        dst.left = pl - AxisInner.scaleX(leftoffset);
        dst.top = pt - AxisInner.scaleY(topOffset);
        dst.right = pl + AxisInner.scaleX(cornerLength)
                - AxisInner.scaleX(rightOffset);
        dst.bottom = pb + AxisInner.scaleY(bottomOffset);
        canvas.drawBitmap(curbmp, src, dst, paint);

        // The left strip's right, top and bottom edges are reused so the other pieces join it.
        int r = dst.right;
        int t = dst.top;
        int b = dst.bottom;
        src.left = cursorWidth - cornerLength;
        src.top = 0;// 右
        src.right = cursorWidth;
        src.bottom = cursorHeight;
        dst.left = pr - AxisInner.scaleX(cornerLength)
                + AxisInner.scaleX(leftoffset);
        dst.right = pr + AxisInner.scaleX(rightOffset);
        dst.top = t;
        dst.bottom = b;
        canvas.drawBitmap(curbmp, src, dst, paint);

        // l is the left edge of the right strip, where the stretched middle pieces stop.
        int l = dst.left;
        src.left = cornerLength;
        src.top = 0;// 上
        src.right = cursorWidth - cornerLength;
        // Upper half of the source. Example: pt 100 and pb 300 give a destination bottom of 200,
        // where the lower half starts.
        src.bottom = cursorHeight / 2;
        dst.top = t;
        dst.left = r;
        dst.right = l;
        dst.bottom = pt + (pb - pt) / 2;
        canvas.drawBitmap(curbmp, src, dst, paint);
        src.left = cornerLength;
        src.top = cursorHeight / 2;// 下
        src.right = cursorWidth - cornerLength;
        src.bottom = cursorHeight;
        dst.top = (pt + pb) / 2;
        dst.left = r;
        dst.right = l;
        dst.bottom = b;
        canvas.drawBitmap(curbmp, src, dst, paint);
    }

    // 回收bitmap并中断本次刷新
    public void onDettachFromWindow() {
        // Both bitmaps are recycled and set to null. If curbmp pointed to one of them, onDraw sees
        // it is recycled and draws nothing.
        if (bitmapRound != null && !bitmapRound.isRecycled()) {
            bitmapRound.recycle();
            bitmapRound = null;
        }

        if (bitmapRect != null && !bitmapRect.isRecycled()) {
            bitmapRect.recycle();
            bitmapRect = null;
        }
        if (drawTask != null) {
            drawTask.isDropped = true;
            // remove only takes the task out if it is still queued; a task that is already running
            // stops through isDropped.
            executor.remove(drawTask);
        }
    }

    // 隐藏光标并中断本次刷新
    @Override
    public void hideFocusedViewMove() {
        if (postInvalidateView != null) {
            //结果只能影响这个画布
            postInvalidateView.setVisibility(View.INVISIBLE);
            // Stops the animation so it does not keep invalidating a hidden canvas.
            if (drawTask != null) {
                drawTask.isDropped = true;
                executor.remove(drawTask);
            }
        }
    }

    /**
     * 移动到某个 跟着新rect 的大小变化
     *
     * @param rect
     */
    @Override
    public void moveFocus(Rect rect) {
        // A resource with animation turned off passes from == to, so the task finds the edges
        // already at the target and only invalidates once. With no resource set, or with animation
        // on, null makes the move start from the current position.
        if (curFocusedBgResource != null && !curFocusedBgResource.isDrawWithAnimation()) {
            moveFocus(rect, rect);
        } else {
            moveFocus(null, rect);
        }
    }

    /**
     * 移动到某个 跟着view 的大小变化
     *
     * @param view
     */
    @Override
    public void moveFocus(View view, int dx, int dy) {
        if (palaemonFocusMoveHelpDelegate != null) {
            // Global rect of the view, shifted by dx/dy, then scaled when the view reports a focus
            // ratio.
            Rect rect = palaemonFocusMoveHelpDelegate.getGlobalRect(view);
            palaemonFocusMoveHelpDelegate.offsetRect(rect, dx, dy);
            if (view instanceof PalaemonScaleView) {
                PalaemonScaleView palaemonScaleView = (PalaemonScaleView) view;
                float ratio = palaemonScaleView.getOnFocusRatio();
                // Both 0 and 1 skip scaling.
                if (ratio != 0 && ratio != 1) {
                    palaemonFocusMoveHelpDelegate.scaleRect(view, rect, ratio);
                }

            }
            moveFocus(rect);
        }
    }

    /**
     * Children are kept in a HashSet, so adding one again has no effect, and iteration order does
     * not follow insertion order.
     */
    public void addPaintChildView(DalsariaPalaemonFocusPaintViewChild child) {
        this.dalsariaPalaemonFocusPaintViewChilds.add(child);
    }

    /**
     * 上一次的，当前的Rect
     *
     * @param fromRect 指null的时候 就是走起点
     * @param toRect   指不为null的时候，就是走终点
     */
    @Override
    public void moveFocus(Rect fromRect, Rect toRect) {
        // 12 ms between steps by default.
        moveFocus(fromRect, toRect, 12);
    }

    @Override
    public void moveFocus(Rect fromRect, Rect toRect, int interval) {
        // Drops the previous animation first so that two tasks never step the same fields at once.
        if (drawTask != null) {
            drawTask.isDropped = true;
            executor.remove(drawTask);
        }
        boolean shouldChangePaintViewAndMove = false;
        Rect shouldMoveRect = null;
        if (dalsariaPalaemonFocusPaintViewChilds != null) {
            for (DalsariaPalaemonFocusPaintViewChild dalsariaPalaemonFocusPaintViewChild : dalsariaPalaemonFocusPaintViewChilds) {
                // The first visible child whose rect fully contains the target wins. If several
                // match, the set's iteration order decides which one is used.
                if (dalsariaPalaemonFocusPaintViewChild.rect.contains(toRect) && dalsariaPalaemonFocusPaintViewChild.isVisible()) {
                    shouldMoveRect = dalsariaPalaemonFocusPaintViewChild.rect;
                    // Changes the caller's Rect in place, into coordinates relative to the child.
                    toRect.offset(-shouldMoveRect.left, -shouldMoveRect.top);//改成相对的
                    // On a canvas switch, the old canvas stops drawing and is redrawn without the
                    // cursor. fromRect = toRect then makes the cursor appear at the target instead
                    // of sliding across coordinates that belong to the other canvas.
                    if (dalsariaPalaemonFocusPaintViewChild != postInvalidateView) {//进行切换新的画布重绘
                        postInvalidateView.setDraw(false);
                        postInvalidateView.postInvalidate();

                        postInvalidateView = dalsariaPalaemonFocusPaintViewChild;

                        postInvalidateView.setDraw(true);
                        fromRect = toRect;
                    }
                    //结束遍历
                    shouldChangePaintViewAndMove = true;
                    break;
                }
            }
        }
        // No child matched, so the cursor goes back to the main view, using the same non-animated
        // switch.
        if (!shouldChangePaintViewAndMove && postInvalidateView != dalsariaFocusPaintView) {
            postInvalidateView.setDraw(false);
            postInvalidateView.postInvalidate();

            postInvalidateView = dalsariaFocusPaintView;

            postInvalidateView.setDraw(true);
            fromRect = toRect;
        }

        if (postInvalidateView != null) {
            // A null fromRect continues from the live pl..pb, so an interrupted animation carries
            // on from wherever it stopped.
            if (fromRect != null) {
                ll = fromRect.left;
                lt = fromRect.top;
                lr = fromRect.right;
                lb = fromRect.bottom;
            } else {
                ll = pl;
                lt = pt;
                lr = pr;
                lb = pb;
            }
            // The target, now relative to whichever canvas was chosen.
            nl = toRect.left;
            nt = toRect.top;
            nr = toRect.right;
            nb = toRect.bottom;
            move(interval);
        }
    }

    @Override
    public void showFocusedViewMove(View view) {
        // The canvas is made visible even when view is null, in which case nothing moves.
        if (postInvalidateView != null) {
            postInvalidateView.setVisibility(View.VISIBLE);
        }
        if (view == null) {
            return;
        }
        Rect rect = palaemonFocusMoveHelpDelegate.getGlobalRect(view);
        if (view instanceof PalaemonScaleView) {
            PalaemonScaleView palaemonScaleView = (PalaemonScaleView) view;
            float ratio = palaemonScaleView.getOnFocusRatio();
            // The view's own background resource is applied before its rect is placed. Scaling
            // also requires a non-zero scale mode from PalaemonManager.
            setCurbmp(palaemonScaleView.getOnFocusBgRes());
            if (ratio != 1 && PalaemonManager.getInstance().getScaleMode() != 0
                    && ratio != 0) {
                palaemonFocusMoveHelpDelegate.scaleRect(view, rect, ratio);
            }
        }
        // from == to, so the cursor jumps to the view without animating.
        moveFocus(rect, rect);
    }

    @Override
    public void onDraw(Canvas canvas, boolean needDraw) {
        // With needDraw false, nothing is painted this frame.
        if (needDraw) {
            onDraw(canvas);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (curbmp == null || curbmp.isRecycled()) {
            return;
        }
        switch (mDrawType) {
            case nine:
                drawNinePartsCursor(canvas, true);
                break;
            case eight:
                drawNinePartsCursor(canvas, false);
                break;
            case five:
                drawFivePartsCursor(canvas, true);
                break;
            case four:
                drawFivePartsCursor(canvas, false);
                break;
            case zero:
                break;
            // Every constant has its own case, so this branch is not reached; a null mDrawType
            // makes the switch throw NullPointerException before any case runs.
            default:
                drawNinePartsCursor(canvas, false);
        }
    }

    public Bitmap getBitmapRound() {
        return bitmapRound;
    }

    /**
     * Re-runs setCurbmp with the current resource so that a type-2 resource picks up the new
     * bitmap, then redraws.
     */
    public void setBitmapRound(Bitmap bitmapRound) {
        this.bitmapRound = bitmapRound;
        setCurbmp(curFocusedBgResource);
        postInvalidateView.postInvalidate();
    }

    public Bitmap getBitmapRect() {
        return bitmapRect;
    }

    public void setBitmapRect(Bitmap bitmapRect) {
        this.bitmapRect = bitmapRect;
        setCurbmp(curFocusedBgResource);
        postInvalidateView.postInvalidate();
    }

    /**
     * Type 1 uses bitmapRect and type 2 uses bitmapRound when set. Otherwise the resource is
     * decoded, but only when resId is non-zero and differs from the remembered resource. Example:
     * passing a resource with the same resId again keeps the existing curbmp and decodes nothing.
     */
    public void setCurbmp(FocusedBgResource focusedBgResource) {
        if (focusedBgResource == null) {
            return;
        }
        if (focusedBgResource.getFocusedBgType() == 1)
            if (bitmapRect != null) {
                this.curbmp = bitmapRect;
            } else {
                if (curFocusedBgResource == null || curFocusedBgResource.resId != focusedBgResource.resId) {
                    if (focusedBgResource.resId != 0) {
                        this.curbmp = BitmapFactory.decodeResource(postInvalidateView.getContext().getResources(),
                                focusedBgResource.resId);
                    }
                }
            }
        else if (focusedBgResource.getFocusedBgType() == 2)
            if (bitmapRound != null) {
                this.curbmp = bitmapRound;
            } else {
                if (curFocusedBgResource == null || curFocusedBgResource.resId != focusedBgResource.resId) {
                    if (focusedBgResource.resId != 0) {
                        this.curbmp = BitmapFactory.decodeResource(postInvalidateView.getContext().getResources(),
                                focusedBgResource.resId);
                    }
                }
            }
        else {
            if (curFocusedBgResource == null || curFocusedBgResource.resId != focusedBgResource.resId) {
                if (focusedBgResource.resId != 0) {
                    this.curbmp = BitmapFactory.decodeResource(postInvalidateView.getContext().getResources(),
                            focusedBgResource.resId);
                }
            }
        }
        // The draw type and geometry are copied every time, even when no new bitmap was chosen.
        this.mDrawType = focusedBgResource.drawType;

        resetValue(focusedBgResource.cornerLength, focusedBgResource.cursorWidth, focusedBgResource.cursorHeight,
                focusedBgResource.leftoffset, focusedBgResource.topOffset, focusedBgResource.rightOffset, focusedBgResource.bottomOffset);

        // Stored last, so the resId checks above compare against the previous resource.
        this.curFocusedBgResource = focusedBgResource;
    }

    @Deprecated
    public void setCurbmp(Bitmap curbmp) {
        // Sets the bitmap alone: the draw type and slice geometry keep their earlier values, and a
        // null bitmap is stored without a redraw.
        this.curbmp = curbmp;
        if (curbmp != null) {
            postInvalidateView.postInvalidate();
        }
    }

    public void setCurbmpInvalidate(FocusedBgResource focusedBgResource) {
        // Same as setCurbmp, followed by a redraw.
        setCurbmp(focusedBgResource);
        postInvalidateView.postInvalidate();
    }

    public DrawType getDrawType() {
        return mDrawType;
    }

    public void setDrawType(DrawType drawType) {
        // No redraw here; the new type applies on the next onDraw.
        this.mDrawType = drawType;
    }

}
