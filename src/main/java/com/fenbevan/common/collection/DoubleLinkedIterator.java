/*
 * Forward-only iterator that does not return the starting node itself.
 */
package com.fenbevan.common.collection;

import java.util.Iterator;

/**
 * Walks the nodes after the given one, following the next links.
 */
final class DoubleLinkedIterator<T> implements Iterator<T> {

  private T current;

  DoubleLinkedIterator(DoubleLinkedNode<T> node) {
    current = node.next;
  }

  @Override
  public boolean hasNext() {
    return current != null;
  }

  @Override
  public T next() {
    if (current == null) {
      throw new java.util.NoSuchElementException();
    }
    T ele = current;
    // Each element must itself be a DoubleLinkedNode or this cast throws ClassCastException; a
    // null next link ends the walk.
    current = ((DoubleLinkedNode<T>) ele).next;
    return ele;
  }

}
