/*
 * Wraps a packed ARGB int and reads each channel by shift and mask; setAlpha replaces the top byte
 * after clamping it to 0 to 255.
 */
package com.ralvonia.smartess.face.swap;

public final class Pixel {
	
	int argb;
	
	public Pixel(int _argb) {
		argb = _argb;
	}
	
	private int getBlue() {
		return argb & 0xff;
	}
	
	private int getGreen() {
		return (argb >> 8) & 0xff;
	}
	
	private int getRed() {
		return (argb >> 16) & 0xff;
	}
	
	public final int getAlpha() {
		return (argb >> 24) & 0xff;
	}
	
	public final void setAlpha(int a) {
		if (a < 0) {
			a = 0;
		}
		if (a > 255) {
			a = 255;
		}
		
		// The int is rebuilt from the channels, so setAlpha(300) stores 255 while red, green and
		// blue stay the same.
		argb = (a << 24) + (getRed() << 16) + (getGreen() << 8) + getBlue();
	}
	
	public final String toString() {
		return "Pixel" + " red=" + getRed() + " green=" + getGreen() + " blue=" + getBlue(); 
	}
}
