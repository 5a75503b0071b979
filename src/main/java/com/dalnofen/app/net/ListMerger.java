/*
 * Merges an update list into an existing list in place, matching items by the value a named
 * no-argument getter returns. The getter is looked up once, on the class of the first update item,
 * and is then called on items from both lists. A matching original is replaced at its index.
 * Updates with no match are collected and appended after the scan. Reflection errors are printed
 * and end the merge, and any replacements already made are kept.
 */
package com.dalnofen.app.net;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.LinkedList;
import java.util.List;

/**
 * ListMerger class, used to merge increased datas to a list.
 */
public final class ListMerger {

    /**
     * Merge incre datas to a list.<br/>
     * Once equal, the first matching original item is replaced.<br/>
     * <li>Note: this method is not thread-safe.<br/>
     * @param updateData     updated datas, may be null.
     * @param originalData   original datas to merge with, can not be null.
     * @param getterName     name of the model Getter method.
     * @throws IllegalArgumentException When <code>originalData</code> is null.
     */
    public static <DATA_TYPE> void merge(
    		List<DATA_TYPE> updateData, List<DATA_TYPE> originalData,
    		String getterName) {

    	if (originalData == null) {
    		throw new IllegalArgumentException();
    	}
    	
        // A null or empty update list leaves the original untouched.
        if (updateData == null || updateData.size() <= 0) {
            return;
        }

        DATA_TYPE firstOne = updateData.get(0);
        try {
        	// The getter is looked up on the first item's runtime class; getMethod finds only
        	// public methods, inherited ones included.
        	Method idGetter = firstOne.getClass().getMethod(getterName);

	        // When the original list is empty, every update is added in order without comparing
	        // ids, so updates that share an id are all kept.
	        if (originalData.size() <= 0) {
	        	for (DATA_TYPE item : updateData) {
	        		originalData.add(item);
	        	}

	        } else {
	        	// Unmatched updates are held here so appends happen only after the scan. Adding
	        	// during the inner loop would change the list being iterated, and later updates
	        	// could then match items added by earlier ones.
	        	List<DATA_TYPE> noSameModelList = new LinkedList<DATA_TYPE>();
	        	
	            // visit all update data
	            for (DATA_TYPE updateObj : updateData) {
	    			boolean hasSame = false;
	    			int index = 0;
	    			Object updateId = idGetter.invoke(updateObj);
	    			
	            	for (DATA_TYPE originalObj : originalData) {
	    				Object originalId = idGetter.invoke(originalObj);
	    				
	                    // Matching uses equals on the update's id. Example: originals with ids 1
	                    // and 2 merged with updates 2 and 3 give [1, the updated 2, 3].
	                    if (updateId.equals(originalId)) {
	                    	// Replacing by index does not change the list's structure, so the
	                    	// iteration can go on; the break means only the first original with
	                    	// that id is replaced.
	                    	originalData.set(index, updateObj);
	                        hasSame = true;
	                        break;
	                    }
	                    index++;
	                }
	            	if (!hasSame) {
	                    noSameModelList.add(updateObj);
	                }
	            }
	            // add unsame datas to the list
	            for (DATA_TYPE object : noSameModelList) {
	                originalData.add(object);
	            }
	        }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

}
