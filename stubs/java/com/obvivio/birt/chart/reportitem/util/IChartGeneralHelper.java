/*
 * Stand-in for the vendor's chart report-item plug-in (com.obvivio.birt.chart.reportitem): the
 * general-property view of a chart-like item that the vendor's editor works with.
 */
package com.obvivio.birt.chart.reportitem.util;

/**
 * General properties of a chart-like item, each as a getter/setter pair.
 * 
 * @param <T>
 *            the model type of the item
 */
public interface IChartGeneralHelper<T>
{

	/**
	 * Returns the item's model.
	 */
	T getModel( );

	/**
	 * Stores the model back on the item.
	 */
	void bindModel( );

	ChartGeneralProperty<Boolean> pJSType( );

	ChartGeneralProperty<Boolean> pUseAnimation( );

	ChartGeneralProperty<Boolean> pGlassStyle( );

	ChartGeneralProperty<Boolean> pXZoom( );

	ChartGeneralProperty<Boolean> pYZoom( );

	ChartGeneralProperty<Integer> pOutterRadius( );

	ChartGeneralProperty<Integer> pInnerRadius( );

	ChartGeneralProperty<String> pThemeName( );

	ChartGeneralProperty<Boolean> pInnerRadiusPercent( );

	ChartGeneralProperty<Boolean> pRangeSelector( );

	ChartGeneralProperty<Boolean> pNavigator( );

	ChartGeneralProperty<Boolean> pScroll( );

	/**
	 * One general property. This base is bound to nothing: it has no value, ignores sets, and is
	 * neither supported nor automatic; subclasses bind it.
	 * 
	 * @param <V>
	 *            the value type
	 */
	class ChartGeneralProperty<V>
	{

		public V get( )
		{
			return null;
		}

		public void set( V value )
		{
		}

		public boolean canAuto( )
		{
			return false;
		}

		public boolean isSupported( )
		{
			return false;
		}
	}
}
