/*
 * Carries one item's coordinates for the seize adapters as five mutable public ints. They are set
 * together in the constructor and read either directly or through the getters. SeizeAdapter
 * receives this object when asked for a view type or to bind, and SeizeViewHolder keeps the last
 * one it was bound with.
 */
package app.adapter.seize;

import java.io.Serializable;

public class SeizePosition implements Serializable {
    public int seizeAdapterIndex;
    public int position;
    public int sourcePosition;
    public int subPosition;
    public int subSourcePosition;

    public SeizePosition(int seizeAdapterIndex, int position, int sourcePosition, int subPosition, int subSourcePosition) {
        this.seizeAdapterIndex = seizeAdapterIndex;
        this.position = position;
        this.sourcePosition = sourcePosition;
        this.subPosition = subPosition;
        this.subSourcePosition = subSourcePosition;
    }

    public int getSeizeAdapterIndex() {
        return seizeAdapterIndex;
    }

    public int getSubPosition() {
        return subPosition;
    }

    public int getSubSourcePosition() {
        return subSourcePosition;
    }

    public int getPosition() {
        return position;
    }

    public int getSourcePosition() {
        return sourcePosition;
    }

    /**
     * Prints all five fields in one line, for log output.
     */
    @Override
    public String toString() {
        return "SeizePosition{" +
                "seizeAdapterIndex=" + seizeAdapterIndex +
                ", position=" + position +
                ", sourcePosition=" + sourcePosition +
                ", subPosition=" + subPosition +
                ", subSourcePosition=" + subSourcePosition +
                '}';
    }
}
