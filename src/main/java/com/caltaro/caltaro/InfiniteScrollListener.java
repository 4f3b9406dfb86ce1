/*
 * Declares an empty class with no fields or methods.
 */
package com.caltaro.caltaro;

public class  InfiniteScrollListener
{
}
