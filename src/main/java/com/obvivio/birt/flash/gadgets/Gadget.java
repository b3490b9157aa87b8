package com.obvivio.birt.flash.gadgets;

import com.obvivio.birt.flash.effects.Effect;

import org.eclipse.birt.chart.model.IChartObject;
import org.eclipse.emf.common.util.EList;

/**
 * The root of a gadget model: the gadget type ("Meter", "LinearGauge", "Spark", "Bullet",
 * "Thermometer", "Cylinder" or "Blank") with its type-specific settings, the value
 * definitions, add-ons, regions and thresholds. The result values are runtime data filled
 * before each render.
 */
public interface Gadget extends IChartObject
{

	/**
	 * Returns the add-ons. The list order is the z-order: add-ons at or after
	 * getZOrderPosition() are drawn below the indicator.
	 */
	EList<AddOn> getAddOns( );

	/**
	 * Returns the background colour as a hex RGB string without '#', e.g. "808080".
	 */
	String getBackgroundColor( );

	/**
	 * Returns the background gradient, or null. When set it replaces the background colour.
	 */
	Gradient getBackgroundGradient( );

	/**
	 * Returns the background alpha from 0 (transparent) to 255 (opaque, the default).
	 */
	int getBackgroundTransparency( );

	String getBorderColor( );

	/**
	 * Returns the border thickness; 0 means not specified.
	 */
	int getBorderThickness( );

	/**
	 * Returns the border alpha from 0 (transparent) to 255 (opaque, the default).
	 */
	int getBorderTransparency( );

	Bullet getBullet( );

	void setBullet( Bullet bullet );

	URLValue getClickURL( );

	/**
	 * Returns the palette from 1 to 5; any other value (the default is 0) uses
	 * getColorSchemeBaseColor().
	 */
	int getColorScheme( );

	String getColorSchemeBaseColor( );

	Cylinder getCylinder( );

	EList<Effect> getEffects( );

	GadgetFont getFont( );

	void setFont( GadgetFont font );

	/**
	 * Returns the number of decimals; the default is 2.
	 */
	int getFractionDigits( );

	LinearGauge getLinearGauge( );

	Meter getMeter( );

	void setMeter( Meter meter );

	PaddingMargins getPaddingMargins( );

	String getPrefix( );

	EList<Region> getRegion( );

	/**
	 * Returns the runtime result values, one per evaluated value. They are not persisted.
	 */
	EList<ResultValue> getResultValues( );

	Scale getScale( );

	/**
	 * Returns the click script body, used when isInvokeScript() is true.
	 */
	String getScript( );

	void setScript( String script );

	/**
	 * Returns the event handler script, or the name of a Java event handler class.
	 */
	String getScripts( );

	void setScripts( String scripts );

	Spark getSpark( );

	void setSpark( Spark spark );

	String getSubTitle( );

	/**
	 * Returns the sub type; "VBullet" selects the vertical bullet.
	 */
	String getSubType( );

	String getSuffix( );

	Thermometer getThermometer( );

	EList<Threshold> getThresholds( );

	Ticks getTicks( );

	String getTitle( );

	void setTitle( String title );

	ToolTip getToolTip( );

	void setToolTip( ToolTip toolTip );

	/**
	 * Returns the gadget type, e.g. "Meter".
	 */
	String getType( );

	EList<ValueDefinition> getValueDefinition( );

	/**
	 * Returns the position of the indicator among the add-ons.
	 */
	int getZOrderPosition( );

	void setZOrderPosition( int zOrderPosition );

	boolean isAutoAbbreviation( );

	boolean isForceTrailingZeros( );

	boolean isFormatNumbers( );

	boolean isInvokeScript( );

	void setInvokeScript( boolean invokeScript );

	/**
	 * Returns whether the border is shown. The default depends on the type: no border for
	 * "Spark", a border otherwise.
	 */
	boolean isShowBorder( );

	boolean isShowGaugeLabels( );

	boolean isShowGlassStyle( );

	boolean isShowShadow( );

	boolean isShowValueAboveNeedle( );

	/**
	 * Returns whether animation is turned off. The setter takes a Boolean: null means false.
	 */
	boolean isTurnOffAnimation( );

	void setTurnOffAnimation( Boolean turnOffAnimation );

	/**
	 * Returns whether the default animation is turned off. The setter takes a Boolean: null
	 * means false.
	 */
	boolean isTurnOffDefaultAnimination( );

	void setTurnOffDefaultAnimination( Boolean turnOffDefaultAnimination );

	/**
	 * Returns a deep copy of this gadget.
	 */
	Gadget copyInstance( );
}
