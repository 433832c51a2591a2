/*
 * Checked exception carrying an optional message; adds nothing beyond Exception.
 */
package com.renvania.androtics;

public class AppException extends Exception
{
    public AppException()
    {
        
    }

    public AppException(String message) 
    {
        super(message);
    }
    
}
