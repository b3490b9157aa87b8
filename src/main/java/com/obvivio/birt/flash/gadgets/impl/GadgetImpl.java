/*
 * Root model object of one gadget. It holds the type and subtype, the value definitions,
 * thresholds, regions, add-ons and effects, plus optional owned objects such as the meter, bullet,
 * spark, cylinder or thermometer. GadgetObjectImpl reaches every owned object and list through the
 * declared fields, so eContents lists them and copyInstance duplicates them deeply, while strings
 * and numbers are shared. The lists start empty rather than null. Of the flags, only showBorder is
 * boxed; the two animation setters take a Boolean but store a primitive.
 */
package com.obvivio.birt.flash.gadgets.impl;

import com.obvivio.birt.flash.effects.Effect;
import com.obvivio.birt.flash.gadgets.AddOn;
import com.obvivio.birt.flash.gadgets.Bullet;
import com.obvivio.birt.flash.gadgets.Cylinder;
import com.obvivio.birt.flash.gadgets.Gadget;
import com.obvivio.birt.flash.gadgets.GadgetFont;
import com.obvivio.birt.flash.gadgets.Gradient;
import com.obvivio.birt.flash.gadgets.LinearGauge;
import com.obvivio.birt.flash.gadgets.Meter;
import com.obvivio.birt.flash.gadgets.PaddingMargins;
import com.obvivio.birt.flash.gadgets.Region;
import com.obvivio.birt.flash.gadgets.ResultValue;
import com.obvivio.birt.flash.gadgets.Scale;
import com.obvivio.birt.flash.gadgets.Spark;
import com.obvivio.birt.flash.gadgets.Thermometer;
import com.obvivio.birt.flash.gadgets.Threshold;
import com.obvivio.birt.flash.gadgets.Ticks;
import com.obvivio.birt.flash.gadgets.ToolTip;
import com.obvivio.birt.flash.gadgets.URLValue;
import com.obvivio.birt.flash.gadgets.ValueDefinition;
import com.obvivio.birt.flash.gadgets.xmldata.MappingDefaults;

import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.common.util.EList;

/**
 * Implementation of {@link Gadget}. While no show-border flag is stored, the flag follows
 * MappingDefaults.getShowBorderDefault, that is the gadget type.
 */
public class GadgetImpl extends GadgetObjectImpl implements Gadget
{

	/**
	 * Owned add-ons in list order. copyInstance copies each element, and eContents lists each one.
	 */
	protected EList<AddOn> addOns = new BasicEList<AddOn>( );

	protected String backgroundColor;

	protected Gradient backgroundGradient;

	/**
	 * New gadgets start at 255, the same value this model's getters report for an unset
	 * transparency, such as BulletPlotImpl.getBorderTransparency.
	 */
	protected int backgroundTransparency = 255;

	protected String borderColor;

	protected int borderThickness;

	protected int borderTransparency = 255;

	protected Bullet bullet;

	protected URLValue clickURL;

	protected int colorScheme;

	protected String colorSchemeBaseColor;

	protected Cylinder cylinder;

	/**
	 * eContents lists only the elements that are EObjects. copyValue copies only GadgetObjectImpl
	 * elements and puts any other element into the new list unchanged.
	 */
	protected EList<Effect> effects = new BasicEList<Effect>( );

	protected GadgetFont font;

	/**
	 * New gadgets start with 2 fraction digits. Copy replaces this with the source's value.
	 */
	protected int fractionDigits = 2;

	protected LinearGauge linearGauge;

	protected Meter meter;

	protected PaddingMargins paddingMargins;

	protected String prefix;

	/**
	 * Although the name is singular, this is an owned list. It starts empty and is copied element
	 * by element.
	 */
	protected EList<Region> region = new BasicEList<Region>( );

	protected EList<ResultValue> resultValues = new BasicEList<ResultValue>( );

	protected Scale scale;

	protected String script;

	protected String scripts;

	protected Spark spark;

	protected String subTitle;

	protected String subType;

	protected String suffix;

	protected Thermometer thermometer;

	protected EList<Threshold> thresholds = new BasicEList<Threshold>( );

	protected Ticks ticks;

	protected String title;

	protected ToolTip toolTip;

	protected String type;

	/**
	 * The ValueDefinition contract says that entry i feeds needle i, so reordering this list
	 * changes which needle shows which value.
	 */
	protected EList<ValueDefinition> valueDefinition = new BasicEList<ValueDefinition>( );

	protected int zOrderPosition;

	protected boolean autoAbbreviation = false;

	protected boolean forceTrailingZeros = false;

	protected boolean formatNumbers = true;

	protected boolean invokeScript;

	/**
	 * Boxed: null means no explicit choice, and isShowBorder then takes the default from
	 * MappingDefaults.
	 */
	protected Boolean showBorder;

	protected boolean showGaugeLabels = true;

	protected boolean showGlassStyle = true;

	protected boolean showShadow = true;

	protected boolean showValueAboveNeedle = true;

	protected boolean turnOffAnimation;

	protected boolean turnOffDefaultAnimination;

	/**
	 * Copy creates instances through this no-argument constructor by reflection, so it must stay
	 * available.
	 */
	public GadgetImpl( )
	{
		super( );
	}

	public EList<AddOn> getAddOns( )
	{
		return addOns;
	}

	public String getBackgroundColor( )
	{
		return backgroundColor;
	}

	public Gradient getBackgroundGradient( )
	{
		return backgroundGradient;
	}

	public int getBackgroundTransparency( )
	{
		return backgroundTransparency;
	}

	public String getBorderColor( )
	{
		return borderColor;
	}

	public int getBorderThickness( )
	{
		return borderThickness;
	}

	public int getBorderTransparency( )
	{
		return borderTransparency;
	}

	public Bullet getBullet( )
	{
		return bullet;
	}

	/**
	 * Replaces the owned bullet. The previous one is then neither listed in eContents nor copied.
	 */
	public void setBullet( Bullet bullet )
	{
		this.bullet = bullet;
	}

	public URLValue getClickURL( )
	{
		return clickURL;
	}

	public int getColorScheme( )
	{
		return colorScheme;
	}

	public String getColorSchemeBaseColor( )
	{
		return colorSchemeBaseColor;
	}

	public Cylinder getCylinder( )
	{
		return cylinder;
	}

	public EList<Effect> getEffects( )
	{
		return effects;
	}

	public GadgetFont getFont( )
	{
		return font;
	}

	public void setFont( GadgetFont font )
	{
		this.font = font;
	}

	public int getFractionDigits( )
	{
		return fractionDigits;
	}

	public LinearGauge getLinearGauge( )
	{
		return linearGauge;
	}

	public Meter getMeter( )
	{
		return meter;
	}

	public void setMeter( Meter meter )
	{
		this.meter = meter;
	}

	public PaddingMargins getPaddingMargins( )
	{
		return paddingMargins;
	}

	public String getPrefix( )
	{
		return prefix;
	}

	public EList<Region> getRegion( )
	{
		return region;
	}

	public EList<ResultValue> getResultValues( )
	{
		return resultValues;
	}

	public Scale getScale( )
	{
		return scale;
	}

	public String getScript( )
	{
		return script;
	}

	public void setScript( String script )
	{
		this.script = script;
	}

	public String getScripts( )
	{
		return scripts;
	}

	public void setScripts( String scripts )
	{
		this.scripts = scripts;
	}

	public Spark getSpark( )
	{
		return spark;
	}

	public void setSpark( Spark spark )
	{
		this.spark = spark;
	}

	public String getSubTitle( )
	{
		return subTitle;
	}

	public String getSubType( )
	{
		return subType;
	}

	public String getSuffix( )
	{
		return suffix;
	}

	public Thermometer getThermometer( )
	{
		return thermometer;
	}

	public EList<Threshold> getThresholds( )
	{
		return thresholds;
	}

	public Ticks getTicks( )
	{
		return ticks;
	}

	public String getTitle( )
	{
		return title;
	}

	public void setTitle( String title )
	{
		this.title = title;
	}

	public ToolTip getToolTip( )
	{
		return toolTip;
	}

	public void setToolTip( ToolTip toolTip )
	{
		this.toolTip = toolTip;
	}

	public String getType( )
	{
		return type;
	}

	public EList<ValueDefinition> getValueDefinition( )
	{
		return valueDefinition;
	}

	public int getZOrderPosition( )
	{
		return zOrderPosition;
	}

	public void setZOrderPosition( int zOrderPosition )
	{
		this.zOrderPosition = zOrderPosition;
	}

	public boolean isAutoAbbreviation( )
	{
		return autoAbbreviation;
	}

	public boolean isForceTrailingZeros( )
	{
		return forceTrailingZeros;
	}

	public boolean isFormatNumbers( )
	{
		return formatNumbers;
	}

	public boolean isInvokeScript( )
	{
		return invokeScript;
	}

	public void setInvokeScript( boolean invokeScript )
	{
		this.invokeScript = invokeScript;
	}

	public boolean isShowBorder( )
	{
		// While the flag is unset, this asks MappingDefaults on every call, so the result follows
		// the gadget as it is at that moment. Once a value is stored, the stored value wins.
		return showBorder == null ? MappingDefaults.getShowBorderDefault( this ) : showBorder;
	}

	public boolean isShowGaugeLabels( )
	{
		return showGaugeLabels;
	}

	public boolean isShowGlassStyle( )
	{
		return showGlassStyle;
	}

	public boolean isShowShadow( )
	{
		return showShadow;
	}

	public boolean isShowValueAboveNeedle( )
	{
		return showValueAboveNeedle;
	}

	public boolean isTurnOffAnimation( )
	{
		return turnOffAnimation;
	}

	public void setTurnOffAnimation( Boolean turnOffAnimation )
	{
		// Null and FALSE both store false, so setTurnOffAnimation(null) makes isTurnOffAnimation
		// return false; there is no unset state to return to.
		this.turnOffAnimation = Boolean.TRUE.equals( turnOffAnimation );
	}

	public boolean isTurnOffDefaultAnimination( )
	{
		return turnOffDefaultAnimination;
	}

	public void setTurnOffDefaultAnimination( Boolean turnOffDefaultAnimination )
	{
		// This handles null the same way as setTurnOffAnimation: only Boolean.TRUE stores true.
		this.turnOffDefaultAnimination = Boolean.TRUE.equals( turnOffDefaultAnimination );
	}

	public Gadget copyInstance( )
	{
		// Copy builds a new GadgetImpl by reflection and then assigns each field. Owned objects
		// and lists become new instances while strings and other values are shared, so replacing
		// an entry of the copy's thresholds leaves the original's list unchanged.
		return (Gadget) copy( );
	}
}
