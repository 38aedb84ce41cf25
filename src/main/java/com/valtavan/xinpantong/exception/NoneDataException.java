/*
 * Checked exception with no message, thrown when a result list is empty.
 */
package com.valtavan.xinpantong.exception;

public class NoneDataException extends Exception{

        private static final long serialVersionUID = 1L;

        public  NoneDataException(){
            super();
        }
}
