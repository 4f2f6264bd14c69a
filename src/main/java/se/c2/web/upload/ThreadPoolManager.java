/*
 * Servlet that owns one static fixed pool of five threads shared by every caller in the class
 * loader. init builds the pool, getExecutor hands it out and rebuilds it when it is null or
 * terminated, doGet publishes pool statistics as request attributes for ThreadPool.jsp, doPost
 * behaves as doGet, and destroy shuts the pool down and waits for it. Only getExecutor is
 * synchronized; the other methods read the static field directly.
 */
package se.c2.web.upload;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Servlet implementation class ThreadPoolManager
 * This class manages the shared thread pool and reports its state
 * */

@Singleton
public class ThreadPoolManager extends HttpServlet
{
    /**
     *PoolSize of ThreadPool (max. number of threads within the it) 
     */
    private static final int THREADPOOL_SIZE = 5;
    /**
     * Shared executor of the thread pool
     */
    private static ThreadPoolExecutor executor;
    
    private static final Logger logger = LoggerFactory.getLogger(ThreadPoolManager.class.getName());
    /**
     * @return java.util.concurrent.ExecutorService
     */
    public static synchronized ExecutorService getExecutor()
    {
        // Rebuilds the pool when it was never created or has fully terminated, e.g. a call after
        // destroy has finished.
        if (executor == null || executor.isTerminated()){
        	executor = (ThreadPoolExecutor)Executors.newFixedThreadPool( THREADPOOL_SIZE );
        }return executor;
    }

    /* (non-Java-doc)
     * @see javax.servlet.http.HttpServlet#HttpServlet()
     */
    public ThreadPoolManager()
    {
        super();
    }

	/* (non-Java-doc)
	 * @see javax.servlet.http.HttpServlet#doGet(HttpServletRequest request, HttpServletResponse response)
	 */
	@Override
	public void doGet(HttpServletRequest request,
			HttpServletResponse response) throws ServletException, IOException {
		// The active count is read once, so isRunning and working always agree. threads holds the
		// queue of waiting tasks and total the completed task count.
		int active = executor.getActiveCount();
		request.setAttribute("total", executor.getCompletedTaskCount());
		request.setAttribute("isRunning", active > 0);
		request.setAttribute("threads", executor.getQueue());
		request.setAttribute("working", active);
        request.setAttribute("max", THREADPOOL_SIZE);

		request.getRequestDispatcher("/jsp/threadPool/ThreadPool.jsp").forward(request,
				response);
	}

	/* (non-Java-doc)
	 * @see javax.servlet.http.HttpServlet#doPost(HttpServletRequest request, HttpServletResponse response)
	 */
	@Override
	public void doPost(HttpServletRequest request,
			HttpServletResponse response) throws ServletException, IOException {
		doGet(request, response);
	}
    @Override
    public void init() {
    	// Replaces whatever pool getExecutor may already have created.
    	executor = (ThreadPoolExecutor) Executors.newFixedThreadPool( THREADPOOL_SIZE );
    }
    @Override
    public void destroy(){
        // shutdown refuses new tasks but lets queued and running ones finish. The loop waits in
        // 60-second rounds and logs the running count, e.g. "Waited 2 minutes" after the second
        // timeout. It stops waiting only when the pool terminates or the thread is interrupted.
        executor.shutdown();
        int minute = 0;
        try {
            while (!executor.awaitTermination(60, TimeUnit.SECONDS)) {
                logger.info("Waited " + (++minute) + " minutes for executor shutdown");
            }
        } catch (InterruptedException ex) {
            logger.error("Couldn't wait for termination of executor!", ex);
        }
    }
}
