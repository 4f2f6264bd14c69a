package se.c2.web.upload;

import com.google.inject.Singleton;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.Normalizer;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.FileUploadException;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.apache.commons.fileupload.servlet.ServletFileUpload;
import org.apache.commons.io.IOUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import se.c2.engine.Engine;
import se.c2.util.resources.RM;
import se.c2.web.util.Utilities;

/**
 * It handles uploaded files and stores them in the filesystem. The path is defined in UploadDirectory Entry of Settings properties file 
 * 
 */
@Singleton
public class UploadServlet extends HttpServlet
{

    private static final Logger logger = LoggerFactory.getLogger( UploadServlet.class );

    private static final String FILE_FIELD_NAME = "file";

    private void receiveFile( FileItem item, File path ) throws IOException
    {
        // Both streams close even if the copy fails. An existing file at path is overwritten.
        try ( InputStream inputStream = item.getInputStream(); OutputStream outputStream = new FileOutputStream( path ) )
        {
            logger.info( "File uploading currently " + item );
            IOUtils.copy( inputStream, outputStream );
            outputStream.flush();
        }
    }

    /**
     * Builds the target file in the upload directory of the logged in user
     * @param request the upload request carrying the file name
     * @return java.io.File
     */
    private File getPath( HttpServletRequest request )
    {
        // Client resources are registered before the Settings lookup below reads them.
        RM.register( Utilities.getClientName( getServletContext().getRealPath( "" ) ) );
        
        Engine engine = (Engine) request.getSession().getAttribute( "engine" );
        String uploadDirectory = RM.getString( "Settings", "UploadDirectory" );

        // Each user gets a subdirectory of UploadDirectory, created with parents when missing.
        File incomingForUser = new File( uploadDirectory, engine.getUserName() );
        if ( !incomingForUser.exists() )
        {
            incomingForUser.mkdirs();
        }

        // Keep only the last name component so the file stays inside the user's directory
        String fileName = new File( Normalizer.normalize( request.getParameter( "fileName" ), Normalizer.Form.NFC ) ).getName();
        return new File( incomingForUser, fileName );
    }

    @Override
    protected void doPost( HttpServletRequest request, HttpServletResponse response ) throws ServletException, IOException
    {
        try
        {
            logger.info( "File upload requested." );

            DiskFileItemFactory diskFileItemFactory = new DiskFileItemFactory();
            ServletFileUpload servletFileUpload = new ServletFileUpload( diskFileItemFactory );
            List<FileItem> items = servletFileUpload.parseRequest( request );

            File path = getPath( request );
            logger.info( "Files uploading to path: " + path );

            // The stored file name is sent back before any file content is written.
            response.getWriter().write( path.getName() );

            for ( FileItem item : items )
            {
                // Only parts named "file" are stored, all to the same path, so with several parts
                // the last one wins.
                if ( item.getFieldName().equals( FILE_FIELD_NAME ) )
                {
                    receiveFile( item, path );
                }
                // Drops the temporary file of a part kept on disk.
                item.delete();
            }

            response.setStatus( HttpServletResponse.SC_OK );
            logger.info( "File upload done." );
        }
        catch ( FileUploadException fue )
        {
            // Parse errors reach the container as ServletException.
            throw new ServletException( "Parsing file upload failed.", fue );
        }
    }
}
