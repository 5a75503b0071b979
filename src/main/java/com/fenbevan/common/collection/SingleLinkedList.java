/*
 * Intrusive singly linked stack. Each element is itself a SingleLinkedList whose head field
 * doubles as its link to the next element, and push adds to the front.
 */
package com.fenbevan.common.collection;

import java.util.Iterator;

public class SingleLinkedList<T> implements Iterable<T> {

  T head = null;

  public final T getHead() {
    return head;
  }

  public final void push(T ele) {
    SingleLinkedList<T> elem = (SingleLinkedList<T>) ele;
    // The element's own head is overwritten, so it should not already be in another chain.
    elem.head = head;
    head = ele;
  }

  @Override
  public Iterator<T> iterator() {
    return new SingleLinkedIterator<T>(this);
  }

}
