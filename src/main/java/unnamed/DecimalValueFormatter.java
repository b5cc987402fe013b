/*
 * Formats chart values with grouping separators and a fixed number of decimal places.
 * setDecimalDigits rebuilds the DecimalFormat, so each later call changes all subsequent output.
 */
package unnamed;

import com.github.mikephil.charting.data.Entry;

import java.text.DecimalFormat;

public class DecimalValueFormatter implements ValueFormatter {

    public DecimalFormat formatter;
    public int decimalDigits;

    public DecimalValueFormatter(int digits) {
        setDecimalDigits(digits);
    }
    
    
	/**
	 * Set The Decimal Places
	 */
	public void setDecimalDigits(int digits) {
		
		this.decimalDigits=digits;
        StringBuffer buffer=new StringBuffer();

        // For 2 digits the pattern becomes "###,###,###,##0.00", so 1234.5 prints as "1,234.50". A
        // count of 0 or below adds no fraction part.
        for (int i=0;i<digits;i++) {
        	if(i==0) buffer.append(".");
        	buffer.append("0");
    	}
        
        formatter=new DecimalFormat("###,###,###,##0"+buffer.toString());
	}

    
    @Override
	public String getFormattedValue(float value, Entry entry, int dataSetIndex, GlyphPosition viewPs) {
		
        return formatter.format(value);
	}

	public int getDecimalDigits() {
		
		return this.decimalDigits;
	}
}
