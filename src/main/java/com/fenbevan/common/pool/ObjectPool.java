/*
 * Pool of reusable objects in which each in-use object is filed under a key in a map and each
 * released object waits in a free list, with one map and one list per type. Every method uses type
 * 0 only, so a pool built with any count acts as a single pool. get never creates objects; callers
 * add new ones with put and return them through remove, removeValue or releaseAll, which feed the
 * free list that get draws from.
 */
package com.fenbevan.common.pool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class ObjectPool<K, T>{

    protected int typeCount = 0;
    /**
     * Index i holds the in-use objects of type i, keyed by the caller's key.
     */
    protected ArrayList<HashMap<K, T>> keyedMaps = null;
    /**
     * Released objects of type i; get takes from the end, so the most recently released one is
     * reused first.
     */
    protected ArrayList<List<T>> freeLists = null;
    
    /**
     * Leaves typeCount at 0, so get, put, remove and removeValue throw until the pool is
     * built with the int constructor.
     */
    public ObjectPool() {    	
    }
    
    public ObjectPool(int typeCount) {
    	setTypeCount(typeCount);
    }
    
    private void setTypeCount(int tc) {
        // For example, 0 or -3 throws, while 1 gives one map and one free list.
        if (tc <= 0) {
            throw new IllegalArgumentException("Can't have a typeCount < 1");
        }

        typeCount = tc;
        keyedMaps = new ArrayList<HashMap<K, T>>(tc);
        freeLists = new ArrayList<List<T>>(tc);
        for (int i = 0; i < tc; i++) {
            keyedMaps.add(new HashMap<K, T>());
            freeLists.add(new LinkedList<T>());
        }
    }

    public final T get(K k) {
        if (typeCount <= 0) {
            throw new IllegalArgumentException("Invalid type");
        }
        if (keyedMaps == null) {
            throw new NullPointerException("call setTypeCount first");
        }

        T o = null;
        int type = 0;
        List<T> free = freeLists.get(type);

        int size = free.size();
        // An empty free list yields null and records nothing, so the caller must build a new
        // object and put it.
        if (size != 0) {
            o = free.remove(size - 1);
            // A key already in use is overwritten, and its earlier object leaves the pool without
            // reaching the free list.
            keyedMaps.get(type).put(k, o);
        }

        return o;
    }
    
    public final void releaseAll() {
        if (typeCount <= 0) {
            return;
        }

        int type = 0;
		for (HashMap<K, T> keyedMap : keyedMaps) {
			Iterator<T> iter = keyedMap.values().iterator();
			while (iter.hasNext()) {
				T obj = iter.next();
				freeLists.get(type).add(obj);
				iter.remove();
			}
			// Keeps type equal to the index of the map being drained, since maps and free lists
			// share indexes.
			type += 1;
		}
    }
    
    public final void put(T obj, K k) {
        if (obj == null) {
            throw new IllegalArgumentException("obj = null");
        }
        if (typeCount <= 0) {
            throw new IllegalArgumentException("Invalid type");
        }
        if (keyedMaps == null) {
            throw new NullPointerException("call setTypeCount first");
        }
        
        int type = 0;
        // put neither checks nor removes from the free list, so obj must not be one still waiting
        // there.
        keyedMaps.get(type).put(k, obj);
    }

    public final T remove(K k) {
        if (typeCount <= 0) {
            throw new IllegalArgumentException("Invalid type");
        }
        if (keyedMaps == null) {
            throw new NullPointerException("call setTypeCount first");
        }
        
        T obj = null;
        
        int type = 0;
        obj = keyedMaps.get(type).remove(k);
        // An unknown key returns null and changes nothing.
        if (obj != null) {
            freeLists.get(type).add(obj);
        }

        return obj;
    }

    public final boolean removeValue(T objPtr) {
        if (typeCount <= 0) {
            throw new IllegalArgumentException("Invalid type");
        }
        if (keyedMaps == null) {
            throw new NullPointerException("call setTypeCount first");
        }

        int type = 0;
        Iterator<T> iter = keyedMaps.get(type).values().iterator();
        while(iter.hasNext()) {
            T value = iter.next();
            // Compares by identity rather than equals, and frees only the first matching entry.
            if (value == objPtr) {
                iter.remove();
                freeLists.get(type).add(objPtr);
                break;
            }
        }
        return false;
    }
}
