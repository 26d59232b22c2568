/*
 * Holds integer message-code constants whose names repeat their own values: 1999, the run from
 * 2000 through 2011, and 112.
 */
package app.poetry.loader;

public class ResponseCodes {

    public final static int MESSAGE_1999 = 1999;
    public final static int MESSAGE_2000 = 2000;
    public final static int MESSAGE_2001 = 2001;
    public final static int MESSAGE_2002 = 2002;
    public final static int MESSAGE_2003 = 2003;
    public final static int MESSAGE_2004 = 2004;
    public final static int MESSAGE_2005 = 2005;
    public final static int MESSAGE_2006 = 2006;
    public final static int MESSAGE_2007 = 2007;
    public final static int MESSAGE_2008 = 2008;
    public final static int MESSAGE_2009 = 2009;
    public final static int MESSAGE_2010 = 2010;
    public final static int MESSAGE_2011 = 2011;
    public final static int MESSAGE_112  = 112;
}
