package se.c2.web;

import com.google.inject.Guice;
import com.google.inject.Injector;
import com.google.inject.servlet.GuiceServletContextListener;
import com.google.inject.servlet.ServletModule;

/**
 * The Guice listener of web.xml: its servlet module serves the application's servlets.
 */
public class AirportServletConfig extends GuiceServletContextListener {

	private static Injector injector;

	public static synchronized Injector injector() {
		if (injector == null) {
			injector = Guice.createInjector(new ServletModule() {
				@Override
				protected void configureServlets() {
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
