/*
 * Aligns items to the far end by offsetting them by all the leftover space, with no spacing
 * between them.
 */
package com.fenbevan.common.widget;

final class EndPlacement
        implements PlacementStrategy
{
    EndPlacement() {}
    
    @Override
    public final float computeStep(int available, int used, int count)
    {
        return 0.0F;
    }
    
    @Override
    public final int computeOffset(int available, int used)
    {
        // Available 300 and used 120 give offset 180; used beyond available gives a negative
        // offset.
        return available - used;
    }
}
