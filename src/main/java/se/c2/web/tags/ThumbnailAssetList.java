package se.c2.web.tags;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

import se.c2.AirportContext;
import se.c2.business.entity.asset.Asset;
import se.c2.business.entity.user.role.Role;
import se.c2.business.selection.SelectionResultSet;
import se.c2.business.util.BusinessConstants;
import se.c2.engine.Engine;
import se.c2.util.resources.RM;

/**
 * JSP tag that renders a result set of assets as one table, one row per asset: thumbnail, buttons,
 * field information and extra columns. Subclasses change the output by overriding
 * displayThumbnail, displayButtons, displayMoreRows and displayMoreColumns. All other settings
 * come from propertiesFile, under keys prefixed with listName.
 */
public class ThumbnailAssetList extends TagSupport
{
/**
 * List of Asset business entities to display in the list
 */
private SelectionResultSet assets;
/**
 * Boolean variable to determine if the file name field can be edited or not
 */
private boolean editableFileName = false;

/**
 * Whether or not to display asset ID.
 */
private boolean displayAssetId = false;

/**
 * Name in properties file for the list to display
 */
private String listName = "";

/**
 * Properties file name
 */
private String propertiesFile = "Lists";

/**
 * Variable to keep the javascript function controller name
 */
protected String controllerName = "";

/**
 * Variable to keep the javascript event that occur when the Asset NameField changes
 */
private List<String> fileNameEvents = new ArrayList<>();

/**
 * Variable to keep the javascript functions controller that taking care of the Asset Name field
 */
    private List<String> fileNameMethods = new ArrayList<>();

/**
 * List of List that contain the list of Custom field IDs and labels
 */
private List<List<String>> assetFields = new ArrayList<>();

/**
 * List of asset field ids
 */
private List<Integer> fieldIds = new ArrayList<>();

/**
 * HashMap of customFieldId,customFieldLabel
 */
private Map<Integer,String> cfLabels = new HashMap<>();

/**
 * Constructor
 */
public ThumbnailAssetList()
{
}

/**
 * @param assets the result set of Asset business entities to display in the list
 */
public void setAssets( SelectionResultSet assets )
{
    this.assets = assets;
}

public void setListName( String listName )
{
    this.listName = listName;
}

/**
 * Method to set properties file name (overrides the default)
 * @param propFile the properties file name to use
 */
public void setPropertiesFile( String propFile )
{
    propertiesFile = propFile;
}

/**
 * Method to get properties file name
 * @return  String the properties file name to use
 */
public String getPropertiesFile( )
{
    return propertiesFile;
}


/**
 * Method to set the Asset Name editable
 * @param editable String yes or no
 */
public void setEditableFileName( String editable )
{
    // Only the exact lowercase "yes" turns editing on. A null argument throws
    // NullPointerException.
    editableFileName = editable.equals( "yes" );
}

public void setControllerName( String controllerName )
{
    this.controllerName = controllerName;
}

public void setFileNameEvents( String events  )
{
    fileNameEvents.clear();
    if( events != null && !events.isEmpty())
    {
        // Semicolon-separated, e.g. "onchange;onblur" adds two events, and empty tokens are
        // skipped. Each call replaces the earlier entries. Entries pair by position with
        // fileNameMethods.
        StringTokenizer st = new StringTokenizer( events,";" );
        while ( st.hasMoreTokens() )
        {
            String event = st.nextToken();
            fileNameEvents.add( event );
        }
    }
}

public void setFileNameMethods( String methods )
{
    fileNameMethods.clear();
    if( methods != null && !methods.isEmpty() )
    {
        // Semicolon-separated like the events, and paired with them by position.
        StringTokenizer st = new StringTokenizer( methods,";" );
        while ( st.hasMoreTokens() )
        {
            String method = st.nextToken();
            fileNameMethods.add( method );
        }
    }
}

/**
 * Method to get list name
 * @return  String the list name
 */
public String getListName()
{
    return listName;
}

/**
 * The role is resolved only when an "engine" attribute is in the session; otherwise null is passed
 * on. The tag body is always skipped.
 */
public int doStartTag() throws JspException
{
    try
    {
        JspWriter out =  pageContext.getOut();
        HttpSession session = pageContext.getSession();
        Role role = null;
        // Get role name
        Engine engine = ( Engine ) session.getAttribute( "engine" );
        if ( engine != null )
        {
            String roleValue = engine.getRole();
            role = AirportContext.context().getRoleManager().getRoleInstance( roleValue );
        }
        // Get style name for TR tag
        String style = RM.getString(  propertiesFile, listName + ".elementSyle" );
        if ( style.isEmpty() )
        {
            style = "elementList";
        }
        // Get flag whether or not to display asset id
        String displayAssetIdSetting = RM.getString( propertiesFile, listName + ".displayAssetId" );
        // Set again on each use, so a reused instance follows this list's setting.
        displayAssetId = displayAssetIdSetting.equals( "yes" );
        displayAssetList( role, style, out );
    }
    catch ( IOException ioe )
    {
        throw new JspException( ioe );
    }
    return SKIP_BODY;
}

/**
 * Writes the whole table. The row number, assetNumber, drives the colour cycle and numbers the
 * form fields of each row.
 */
private void displayAssetList( Role role, String style, JspWriter out ) throws IOException
{
    int assetNumber = 0;
    Enumeration<Asset> as = assets.assets();
    // Get the row colors
    String[] colors = getRowColors();
    // Get list of custom fields IDs and labels
    assetFields = getCustomFields();
    // Must run after getCustomFields, because that call fills fieldIds.
    cfLabels = AirportContext.context().getCustomFieldManager().getCustomFieldLabels( fieldIds );
    out.println( "<TABLE name=\"AssetList\" width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">" );
    while ( as.hasMoreElements() )
    {
        Asset asset = as.nextElement();
        // Preload custom fields
        asset.loadCustomFields( fieldIds );
        // Colours cycle by row: with 3 colours, rows 0, 1, 2, 3 get colours 0, 1, 2, 0. A
        // totalColors of 0 makes this throw ArithmeticException.
        String rowColor = colors[ assetNumber % colors.length ];
        out.println( "<TR valign=\"middle\" class=\"" + style + "\">" );
        // initial tab
        out.println( " <TD>&nbsp;</TD>" );
        //Preview Image table cell
        out.println( " <TD width=\"120\" bgcolor=\"" + rowColor + "\" align=\"center\">" );
        displayThumbnail( asset, out );
        out.println( " </TD>" );
        //Buttons table cell
        out.println( " <TD width=\"20\" bgcolor=\"" + rowColor + "\" >" );
        displayButtons( assetNumber, out );
        out.println( " </TD>" );
        // Asset Information table cell
        out.println( " <TD bgcolor=\"" + rowColor + "\" >" );
        displayAssetInformation( asset, assetNumber, out );
        out.println( " </TD>" );
        out.println( " <TD bgcolor=\"" + rowColor + "\" >&nbsp;</TD>" );
        // Call more columns
        out.println( " <TD bgcolor=\"" + rowColor + "\" >" );
        displayMoreColumns( out );
        out.println( " </TD>" );
        // final tab
        out.println( " <TD>&nbsp;</TD>" );
        out.println( "</TR>" );
        // assetNumber is the N in the assetName_N and assetId_N form fields, so it must match the
        // row position.
        assetNumber++;
    }
    out.println( "</TABLE>" );
}

/**
 * Method used to display the thumbnail for the Asset
 * Override this method in a subclass to change the generated thumbnail code
 * @param asset Asset business entity that represents the asset to be displayed in the row
 * @param out java.io.JspWriter the writer to write output on
 * @throws IOException in case of i/o error
 */
protected void displayThumbnail( Asset asset, JspWriter out ) throws IOException
{
    int assetId = asset.getAssetId();
    out.println( "<TABLE name=\"PreviewImageTable\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">" );
    out.println(" <TR>" );
    out.println( "   <TD>" );
    // The thumbnail URL is DocumentInspectorControl/<assetId>/thumb_f9, e.g.
    // DocumentInspectorControl/42/thumb_f9.
    out.println( "     <img src=\"DocumentInspectorControl/" + assetId + "/" + "thumb_f9" + "\" border=\"0\">" );
    out.println( "   </TD>" );
    out.println( " </TR>" );
    out.println( "</TABLE>" );
}

/**
 * Method used to display the buttons like remove and edit
 * Override this method in a subclass to create buttons with proper code
 * @param assetNumber the number/position of the asset in the list
 *@param out java.io.JspWriter the writer to write output on
 * @throws IOException in case of i/o error
 */
protected void displayButtons( int assetNumber, JspWriter out ) throws IOException
{
    // Default output is only a non-breaking space, so the cell is not empty.
    out.println( "&nbsp;" );
}

/**
 * Method called to display the information of the asset
 * This method displays the table that contains the information of the asset like the field labels , its values ,etc
 * @param asset a Asset business entity to display in the row
 * @param assetNumber the number/position of the asset in the list
 * @param out java.io.JspWriter the writer to write output on
 * @throws IOException in case of i/o error
 */
protected void displayAssetInformation( Asset asset, int assetNumber, JspWriter out ) throws IOException
{
    String label = "";
    out.println( "<TABLE name=\"AssetInformationTable\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">" );
    out.println( " <TR height=\"5\"><TD>&nbsp;</TD></TR>" );
//  Display all the rows for fields
    Iterator<List<String>> it = assetFields.iterator();
    while ( it.hasNext() )
    {
        out.println( " <TR>" );
        List<String> customField = it.next();
        // The first entry is the id as text. A non-numeric id throws NumberFormatException.
        Integer customFieldId = new Integer( customField.get( 0 ) );
        String customFieldLabel;
//      Get the field label (override by the label  in the properties if found )
        if( customField.size() != 1 )
        {
            customFieldLabel = customField.get( 1 );
        }
        else
        {
            customFieldLabel = cfLabels.get( customFieldId );
        }
//      Process td field label
        out.println( "   <TD align=\"right\">" );
        out.println( customFieldLabel + ":" + "&nbsp;" );
        out.println( "   </TD>" );
        out.println( "   <TD>&nbsp;</TD>" );

//      Process td field value
        String value = asset.getCustomFieldValueForList( customFieldId );
        if( value == null )
            value = "&nbsp;";
        else
            value = escapeHtml( value );
        out.println( "   <TD align=\"left\">" );

        // Here we need to check if we have to create an editable text field for the Asset Name
        if( customFieldId.equals( BusinessConstants.FILE_NAME ) && editableFileName )
        {
            out.println( "<input type=\"text\" name=\"assetName_" + assetNumber + "\" value=\"" + value + "\" " );
            // Events and methods pair by index k, so fileNameMethods needs at least as many
            // entries as fileNameEvents, or get throws IndexOutOfBoundsException. Example: event
            // "onchange", method "nameChanged", controller "ctrl" and asset 2 give
            // onchange="ctrl.nameChanged(2);".
            for ( int k = 0; k < fileNameEvents.size(); k++ )
            {
                out.print( " " + fileNameEvents.get(k)+ "=\"" +  controllerName +"." + fileNameMethods.get(k)+ "(" + assetNumber + ");\" " );
            }
            out.println( ">" );
        }

        else
            out.println( value );
        out.println( "   </TD>" );
        out.println( " </TR>" );
    }
    // Display asset ID.
    int valueAssetId = asset.getAssetId();
    if ( displayAssetId )
    {
        out.println( " <TR>" );
        String assetIdLabel = RM.getString( propertiesFile, "assetIdLabel" );
        if ( assetIdLabel.isEmpty() )
            assetIdLabel = "Asset Id";

        //Process td field label
        out.println( "   <TD align=\"right\">" );
        out.println( assetIdLabel + ":" + "&nbsp;" );
        out.println( "   </TD>" );
        out.println( "   <TD>&nbsp;</TD>" );

//      Process td field value
        out.println( "   <TD align=\"left\">" );
        out.println( valueAssetId + "" );
        out.println( "   </TD>" );
        out.println( " </TR>" );
    }
    // We add here an input element to keep the Asset id, this is used in the remove, and edit buttons implemented in the Controllers
    out.println( "   <INPUT type=\"Hidden\" name=\"assetId_" + assetNumber + "\" value=\"" + valueAssetId + "\">" );
    
//  Display more rows
    displayMoreRows( assetNumber, out );
    out.println( " <TR height=\"5\"><TD>&nbsp;</TD></TR>" );
    out.println( "</TABLE>" );
}

/**
 * Override this method to add more rows to any previous Asset represented in the list
 * @param assetNumber the number/position of the asset in the list
 * @param out java.io.JspWriter the writer to write output on
 * @throws IOException in case of i/o error
 */
protected void displayMoreRows( int assetNumber, JspWriter out ) throws IOException
{
}

/**
 * Override this method to add more columns to any asset in the list
 * @param out java.io.JspWriter the writer to write output on
 */
protected void displayMoreColumns( JspWriter out )
{
}

/**
 * Method to get the list of CustomFields IDs and labels in the property file.
 * The properties file in used
 * @return java.util.List with 2 values List, first with id, and second with label
 */
private List<List<String>> getCustomFields()
{
    // Reads "<listName>.total" as a count, then "<listName>.field.<i>" for each i, in the form
    // "id" or "id,label". A non-numeric total throws NumberFormatException. fieldIds is refilled
    // on each call.
    List<List<String>> fields = new ArrayList<>();
    fieldIds.clear();
    String total = RM.getString( propertiesFile, listName + ".total" );
    int tot = Integer.parseInt( total );
    for (int i = 0; i < tot; i++ )
    {
        List<String> fieldEntry = new ArrayList<>();
        String field = RM.getString( propertiesFile, listName + ".field." + i );
        StringTokenizer st = new StringTokenizer( field, "," );
        // Lets get id
        String fieldId = st.nextToken();
        fieldEntry.add( fieldId );
        fieldIds.add( new Integer( fieldId ) );
        // Only the token right after the id is used as label; any later tokens are ignored.
        // "5,Title" gives ["5","Title"], and "5" gives ["5"].
        if ( st.hasMoreElements() )
        {
            // Lets get label
            String fieldLabel = st.nextToken();
            fieldEntry.add( fieldLabel );
        }
        fields.add( fieldEntry );
    }
    return fields;
}

/**
 * Encodes text for output in HTML content and attribute values
 * @param text the text to encode
 * @return the encoded text
 */
private static String escapeHtml( String text )
{
    // Replaces the five characters that are special in text and in quoted attributes, e.g. a<b &
    // "c" becomes a&lt;b &amp; &quot;c&quot;.
    StringBuilder sb = new StringBuilder( text.length() );
    for ( int i = 0; i < text.length(); i++ )
    {
        char c = text.charAt( i );
        switch ( c )
        {
            case '&': sb.append( "&amp;" ); break;
            case '<': sb.append( "&lt;" ); break;
            case '>': sb.append( "&gt;" ); break;
            case '"': sb.append( "&quot;" ); break;
            case '\'': sb.append( "&#39;" ); break;
            default: sb.append( c );
        }
    }
    return sb.toString();
}

/**
 * Method that return the row colors set in the properties file
 * @return the array of Strings
 */
private String[] getRowColors()
{
    // Reads "<listName>.totalColors" as the array size, then "<listName>.color.<i>" for each slot.
    String countColors = RM.getString( propertiesFile, listName + ".totalColors" );
    String colors[] = new String[ Integer.parseInt( countColors ) ];
    for ( int i = 0; i < Integer.parseInt( countColors ); i++ )
    {
        colors[i] = RM.getString( propertiesFile, listName + ".color." + i );
    }
    return colors;
}

}
