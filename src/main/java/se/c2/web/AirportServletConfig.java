/*
 * Builds one Guice injector lazily and shares it between this servlet listener and the Struts
 * actions, which inject their members from it. Its servlet module maps three URL patterns to
 * servlets.
 */
package se.c2.web;

import com.google.inject.Guice;
import com.google.inject.Injector;
import com.google.inject.servlet.GuiceServletContextListener;
import com.google.inject.servlet.ServletModule;

import se.c2.web.upload.DocumentInspectorControl;
import se.c2.web.upload.ThreadPoolManager;
import se.c2.web.upload.UploadServlet;

/**
 * The Guice listener of web.xml: its servlet module serves the application's servlets.
 */
public class AirportServletConfig extends GuiceServletContextListener {

	private static Injector injector;

	/**
	 * Synchronized so that concurrent first calls create only one injector; later calls return the
	 * cached one.
	 */
	public static synchronized Injector injector() {
		if (injector == null) {
			injector = Guice.createInjector(new ServletModule() {
				@Override
				protected void configureServlets() {
					serve("/upload").with(UploadServlet.class);
					serve("/threadPool").with(ThreadPoolManager.class);
					serve("/DocumentInspectorControl/*").with(DocumentInspectorControl.class);
				}
			});
		}
		return injector;
	}

	@Override
	protected Injector getInjector() {
		return injector();
	}
}
