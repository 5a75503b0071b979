/*
 * Iterates a chain in which every element is itself a SingleLinkedList; the starting list is not
 * returned.
 */
package com.fenbevan.common.collection;

import java.util.Iterator;

/**
 * Walks a SingleLinkedList from its head, following each element's head link to the one below.
 */
final class SingleLinkedIterator<T> implements Iterator<T> {

  private T current;

  SingleLinkedIterator(SingleLinkedList<T> list) {
    current = list.head;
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
    // An element that is not a SingleLinkedList makes this cast throw, and a null head ends the
    // iteration.
    current = ((SingleLinkedList<T>) ele).head;
    return ele;
  }

}
