package com.evvador.javax.jms;

/**
 * Definisce le opzioni di apertura di una Queue.
 * Keys for queue open options   
 */
public interface SpazioQueueOpenOption {

	/**
	 * The options are single bits (1, 2, 4, 8, 16, 32, 64, 8192 = 1<<13, 67108864 = 1<<26), so
	 * they combine with OR, e.g. OUTPUT|INQUIRE = 48. BROWSE must not be combined with the INPUT_
	 * options.
	 */
	static final String _RCSID = "$Id: SpazioQueueOpenOption.java,v 1.9 2004/06/03 11:45:17 dev01 Exp $";
		
        /**
         * Gets messages from the queue, not removing them from the queue.
         * Successive gets using this option always browse the same message. 
         * This option is mutually exclusive with INPUT_AS_Q_DEF, INPUT_SHARED, INPUT_EXCLUSIVE
         */
        public static final int BROWSE = 8;
        /**
         * Open to get messages from the queue using queue-defined default.
         */
        public static final int INPUT_AS_Q_DEF = 1;
        /**
         * Open to get messages from the queue exclusively. 
         */
        public static final int INPUT_EXCLUSIVE  = 4;
        /**
         * Open to get messages from the queue shared
         */
        public static final int INPUT_SHARED = 2;
        /**
         * Open to inquire queue attributes.
         */
        public static final int INQUIRE  = 32;
        /**
         * Open to write messages to the queue.
         */
        public static final int OUTPUT = 16;
        /**
         * Open to set queue attributes.
         */
        public static final int SET = 64;
        /**
         * Open without restart.
         */
        public static final int NO_RESTART = 67108864;
        /**
         * Open with primitive log generation.
         */
        public static final int PRIMITIVE_LOG = 8192;
}
