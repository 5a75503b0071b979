/*
 * Intrusive doubly linked list in which each element is itself a node. T must be a
 * DoubleLinkedNode subtype, because every link is cast back to one. insertAfter splices an element
 * in, removePrevious and clear unlink elements, and iteration is handed to DoubleLinkedIterator.
 */
package com.fenbevan.common.collection;

import java.util.Iterator;

public class DoubleLinkedNode<T> implements Iterable<T> {

  private T previous = null;
  T next = null;

  public final T getNext() {
    return next;
  }

  /**
   * The element's old links are overwritten, so it should not already be in a list. The old
   * successor's previous link is pointed at the new element.
   */
  public final void insertAfter(T ele) {
    DoubleLinkedNode<T> elem = (DoubleLinkedNode<T>) ele;  // elements are nodes themselves
    elem.previous = (T) this;
    elem.next = this.next;
    this.next = ele;
    if (elem.next != null) {
      ((DoubleLinkedNode<T>) elem.next).previous = ele;
    }
  }

  // remove previous element
  public final T removePrevious() {
    // Returns null and changes nothing when there is no predecessor.
    DoubleLinkedNode<T> elem = null;
    if (this.previous == null) {
      ;
    } else {
      elem = (DoubleLinkedNode<T>) this.previous;
      // Connects this node to its predecessor's predecessor, then detaches the removed node
      // completely.
      this.previous = elem.previous;
      if (previous != null) { // set next element
        ((DoubleLinkedNode<T>) previous).next = (T) this;
      }
      elem.previous = null;  // clear context
      elem.next = null;
    }
    
    return (T) elem;
  }

  // Unlink this node from its neighbours
  public final void clear() {
    // With a successor, that successor's removePrevious unlinks this node and joins its two
    // neighbours. At the tail, the predecessor's next link is cut instead. In both cases this node
    // ends with null links.
    if (this.next != null) {
      ((DoubleLinkedNode<T>) this.next).removePrevious();
    } else if (previous != null) {
      DoubleLinkedNode<T> elem = (DoubleLinkedNode<T>) previous;
      if (elem.next != null) {
        DoubleLinkedNode<T> tmp = (DoubleLinkedNode<T>) elem.next;
        elem.next = tmp.next;
        if (elem.next != null) {
          ((DoubleLinkedNode<T>) elem.next).previous = (T) elem;
        }
        tmp.previous = null;
        tmp.next = null;
      }
    }
    previous = null;
    next = null;
  }

  @Override
  public Iterator<T> iterator() {
    return new DoubleLinkedIterator<T>(this);
  }

}
