package com.fenbevan.common.listview;

import android.content.Context;
import android.view.View;

import com.dalnofen.app.R;

import java.util.List;

/**
 * 
 * ListAdapterFactory
 * 
 * 创建List Adapter 托管
 */
public final class ListAdapterFactory
{
	/**
	 * createWithLayoutId
	 * 
	 * @param context
	 * @param layoutId
	 * @param data
	 * @param updater
	 */
	public static <DATA_TYPE> ListDataAdapter<DATA_TYPE> createWithLayoutId(Context context, int layoutId, List<DATA_TYPE> data, ItemUpdater<DATA_TYPE> updater)
	{
		// Each item is inflated from layoutId and bound by updater.
		return new ListDataAdapter<DATA_TYPE>(new ResourceViewFactory(context, layoutId), data, updater);
	}
	

	/**
	 * createWithDefaultLayout
	 * 创建一个数据适配器，为数据集的每个项使用默认布局。
	 * 
	 * @param <DATA_TYPE> 项目的数据类型
	 * @param context 上下文
	 * @param updater 更新器，它将数据集中的每个项目绑定到默认布局中对应的视图
	 * @return 列表数据适配器
	 */
	public static <DATA_TYPE> ListDataAdapter<DATA_TYPE> createWithDefaultLayout(Context context, ItemUpdater<DATA_TYPE> updater)
	{
		// data starts null, so the adapter shows nothing until setData.
		return new ListDataAdapter<DATA_TYPE>(new ResourceViewFactory(context, R.layout.preferential_list_item), updater);
	}
	

	/**
	 * createWithViewClass
	 * 用类创建静态绑定ListView
	 * @param <DATA_TYPE> 项目的数据类型
	 * @param context 上下文
	 * @param cls 更新器，必须是实现的类 ItemUpdater 接口
	 * @return 列表数据适配器
	 */
	public static <DATA_TYPE> ListDataAdapter<DATA_TYPE> createWithViewClass(Context context, Class<?> cls, View headerView, List<DATA_TYPE> data)
	{
		// With no updater, getView casts each view to ItemUpdater. Other classes are rejected here
		// instead of failing later.
		if (ItemUpdater.class.isAssignableFrom(cls))
		{
			// headerView becomes position 0, shifting data indexes by one.
			return new ListDataAdapter<DATA_TYPE>(new ClassViewFactory(context, cls), headerView, data);
		}
		else
		{
			throw new IllegalArgumentException();
		}
	}
	
	/**
	 * createWithViewClassNoView
	 * 
	 * 用类创建静态绑定ListView
	 * @param <DATA_TYPE> 项目的数据类型
	 * @param context 上下文
	 * @param cls 更新器，必须是实现的类 ItemUpdater 接口
	 * @param data
	 * @return 列表数据适配器
	 */
	public static <DATA_TYPE> ListDataAdapter<DATA_TYPE> createWithViewClassNoView(Context context, Class<?> cls, List<DATA_TYPE> data)
	{
		if (ItemUpdater.class.isAssignableFrom(cls))
		{
			return new ListDataAdapter<DATA_TYPE>(new ClassViewFactory(context, cls), data);
		}
		else
		{
			throw new IllegalArgumentException();
		}
	}
}
