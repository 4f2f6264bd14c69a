/*
 * Struts action that inserts the files chosen on the upload screen. It first checks the
 * uploadHome.do right. It then takes the file selection either from this request or, in the index
 * flow, from parameters stored earlier for the session id. The files are marked, inserted through
 * SyncFileUploadControl and, in the index flow, the resulting assets get an owner and the
 * submitted custom field values. A thumbnail task and two confirmation mails follow.
 * processFilesExisting is a separate helper that deletes assets found through a custom field value
 * query.
 */
package se.c2.web.upload;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import se.c2.AirportContext;
import se.c2.business.customfieldvalue.CustomFieldValue;
import se.c2.business.entity.asset.Asset;
import se.c2.business.entity.tree.TreeModelFactory;
import se.c2.business.entity.tree.XMTreeNode;
import se.c2.business.entity.user.Session;
import se.c2.business.entity.user.User;
import se.c2.business.entity.user.role.Role;
import se.c2.business.genericcfcollectionlink.AssetCFCollectionLink;
import se.c2.business.genericcfcollectionlink.GenericCFCollectionLink;
import se.c2.business.mail.MailFacade;
import se.c2.business.messaging.MessagingFacade;
import se.c2.business.results.AssetSet;
import se.c2.business.upload.SyncFileUploadControl;
import se.c2.business.upload.UploadFacade;
import se.c2.business.util.BusinessConstants;
import se.c2.business.util.RequestParametersConvertor;
import se.c2.data.access.RowSet;
import se.c2.data.access.StatementBundle;
import se.c2.exceptions.login.ChangePasswordException;
import se.c2.exceptions.publication.FatalPublicationException;
import se.c2.exceptions.user.UserException;
import se.c2.util.collectionsmanager.TemporaryRequestKeeper;
import se.c2.web.actions.EngineAction;
import se.c2.web.uploadselection.FileInfo;
import se.c2.web.util.WebRightsMap;

public class ProcessFileInsert extends EngineAction
{
    private static final Logger logger = LoggerFactory.getLogger( ProcessFileInsert.class.getName() );

    /**
     * Forwards to noAccess without the upload right, to fatalError when any step before the mails
     * throws, and to success otherwise, including when no files were selected or the mails fail.
     */
    public ActionForward process( ActionMapping mapping, 
                            ActionForm form, 
                            HttpServletRequest request, 
                            HttpServletResponse response )
        throws ServletException, IOException
    {
        if( !WebRightsMap.hasRightTo( "uploadHome.do" ) )
            return mapping.findForward( "noAccess" );
        
        try
        {
            Session session = Session.getSession();
            Role role = session.getUser().getDefaultRole();
            String login = session.getUser().getLogin();
            User user = session.getUser();

            UploadFacade uploadFacade = new UploadFacade( session );
            SyncFileUploadControl sfuc = new SyncFileUploadControl();
            // The parameters are read once and reused for file selection, insertion, custom field
            // values, the thumbnail task and both mails.
            Map<String, String[]> currentParameters = RequestParametersConvertor.loadAllParameters( request );
            List<String> filesWithProblems = new ArrayList<>();
            List<FileInfo> filesToInsert = getFilesToInsert(request, currentParameters);

            if( filesToInsert.size() > 0 )
            {
                // Files are marked before insertion starts. filesInsertion returns the files that
                // had problems, and both mails report that list.
                uploadFacade.markAllFilesToInsert( filesToInsert );
                filesWithProblems = sfuc.filesInsertion( login, filesToInsert, currentParameters );
                if( isInsertWithIndexFlow(request) )
                {
                    // The asset set is read from the same control instance after filesInsertion
                    // has run on it.
                    AssetSet assets = sfuc.getAssetSet();
                    List<CustomFieldValue> cfCol = UploadFacade.getCustomFieldCollection(currentParameters, role);
                    indexInsertedFiles( assets, user, cfCol );
                }
            }
            // ### To handle for IB task 'thumbnail' ###
            MessagingFacade.sendThumbnailTask(sfuc, session, currentParameters);

            // The thumbnail task above is sent even when no file was selected. Mail errors,
            // including NoClassDefFoundError, are only logged here, so they never reach the outer
            // catch and the action still forwards to success.
            try
            {
                // #### Send Mail Start ###
                MailFacade mailFacade = new MailFacade(session);
                mailFacade.sendUploadConfirmationEmail(login, filesToInsert, currentParameters, filesWithProblems);  //send to loggedIn user
                mailFacade.sendUploadConfirmationEmailAdmin(login, filesToInsert, currentParameters, filesWithProblems);  // send to Admins
                // #### Send Mail END ###
            }
            catch ( NoClassDefFoundError | Exception e ) {
                logger.error("Failed to send upload confirmation mail.", e);
            }
        }
        catch ( Exception e )
        {
            logger.error("Failed to process file(s) for insertion." , e);
            return mapping.findForward( "fatalError" );
        }

        return mapping.findForward( "success" );
    }
    
	/**
	 * Deletes, with confirmation, every asset whose collection holds the given value in the
	 * queried custom field. A null value, a null or empty result, or one of the three caught
	 * exceptions ends the method without deleting anything.
	 */
	protected void processFilesExisting(String value, HttpSession session ) {
        List<Integer> assetsToDelete = new ArrayList<Integer>();
		if( value != null  )
		{
			try
			{
				// The value is bound as a query parameter rather than joined into the SQL, and
				// rows come back highest asset id first.
				StatementBundle sqlQuery = new StatementBundle( "SELECT b.assetid AS ASSETID FROM assetfreecfvalue a,assetcfcollection b WHERE a.customfieldid=119 AND a.value=? AND a.collectionid=b.collectionid ORDER BY b.assetid desc" );
				sqlQuery.addValue( value );
				RowSet result = AirportContext.context().getBroker().executeRetrieveQuery( sqlQuery );
			    logger.debug("ProcessInsert:: filesExisting query = " + sqlQuery );
			    if( result == null || result.isEmpty() )
			    {
			    	return;
			    }
			    logger.debug("ProcessInsert:: filesExisting results not empty = " );
				while ( result.hasNext() )
				{
					int assetId = ( (Number) result.getElement( "ASSETID" ) ).intValue();
					logger.debug("ProcessInsert:: filesExisting  in while assetid = " + assetId );
					assetsToDelete.add( Integer.valueOf( assetId ) );
					// Advances the cursor so that hasNext eventually turns false.
					result.next();
				}
				if( assetsToDelete.size() > 0 )
				{
					logger.debug("ProcessInsert:: filesExisting  going to delete " + assetsToDelete.size() + " assets" );
					// All matches go into a single delete call, attributed to the engine's user
					// name.
					AirportContext.context().getAssetManager().deleteAssetCollectionConfirmation( true, assetsToDelete, engine.getUserName() );
				}
				
			} catch (UserException | ChangePasswordException | FatalPublicationException e)
			{
			    logger.error("Error while getting rowset", e );
			}
		}
	}
	
    /**
     * For each asset, the owner is set first. Every value in cfVColl is then copied into the
     * asset's custom field collection, in list order, so a later value for the same field is
     * applied after an earlier one. Internal fields are updated from that collection, and only
     * then are all custom fields saved.
     */
    protected void indexInsertedFiles( AssetSet assets, User loggedUser, List<CustomFieldValue> cfVColl )
    {
        Iterator<Asset> it = assets.iterator();
        while ( it.hasNext() )
        {
            Asset asset = it.next();
            
            setOwner( asset, loggedUser );
            
            XMTreeNode treeNodeAsset = TreeModelFactory.createInstance( "AssetLeaf", "asset" );
            treeNodeAsset.setLeaf( asset );
            GenericCFCollectionLink assetCFColl =  asset.getCustomFieldCollectionLink();
            Iterator<CustomFieldValue> itCF = cfVColl.iterator();
            while ( itCF.hasNext() )
            {
                CustomFieldValue cfv = itCF.next();
                assetCFColl.getCustomFieldValues().setCustomFieldValue(cfv);
            }
            AirportContext.context().getInternalFieldManager().updateInternalField( (AssetCFCollectionLink) assetCFColl );
            asset.setCustomFields( assetCFColl );
            asset.saveAllCustomFields();
        }
    }
    
    /**
     * An administrator owns the asset under their own name, and any other user under their parent
     * user's name. A null user, or a user without a parent, gives an empty owner, which is still
     * written.
     */
    private void setOwner( Asset asset, User user )
    {
        String owner = "";
        if ( user != null && WebRightsMap.isAdministrator( user ) )
        {
            owner = user.getName();
        }
        else if ( user != null )
        {
            User parent = user.getParentUser();
            if ( parent != null )
                owner = parent.getName();
        }
        asset.setCustomFieldValue( BusinessConstants.OWNER, owner );
    }

    private List<FileInfo> getFilesToInsert(HttpServletRequest request, Map<String, String[]> currentParameters) {
        if(isInsertWithIndexFlow(request)) {
            Map<String, String[]> oldData = TemporaryRequestKeeper.get(Session.getSession().getSessionId());
            return UploadFacade.getSelectedAssetsAndFormats(RequestParametersConvertor.convertFromMapWithArray(oldData));
        } else {
            return UploadFacade.getSelectedAssetsAndFormats(RequestParametersConvertor.convertFromMapWithArray(currentParameters ));
        }
    }

    /**
     * A missing ActionName or ActionName=okInsert means the normal flow. Any other value, e.g.
     * ActionName=index, selects the index flow.
     */
    private static boolean isInsertWithIndexFlow(HttpServletRequest request) {
        return request.getParameter("ActionName") != null && !request.getParameter("ActionName").equals("okInsert");
    }

}
