/*
 * Holds a key code and its display label, and KeyboardPanel uses it to relabel digit keys.
 */
package com.daldania.voice.clock.utils;

 public 
 final class KeyLabelPair {
		private Integer code;
		private String label;
		public KeyLabelPair(Integer code, String label){
			this.code = code;
			this.label = label;
		}
		public Integer getCode() {
			return code;
		}
		public String getLabel() {
			return label;
		}
	}
