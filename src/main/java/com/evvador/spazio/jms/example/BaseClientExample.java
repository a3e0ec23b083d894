package com.evvador.spazio.jms.example;

/**
 * Root of the client examples: tells what every example needs before it can run.
 */
public class BaseClientExample {

  /**
   * Prints the requirements shared by all the examples.
   */
  public static void printReq() {
    // The names come from SetupJNDIExample's constants, so this text follows any change made to
    // them.
    System.out.println("\nRequirements:\n"
                       + "- the Spazio Queue Manager '" + SetupJNDIExample.QUEUE_MANAGER_NAME + "' active\n"
                       + "- the queues '" + SetupJNDIExample.QUEUE_NAME + "' and '"
                       + SetupJNDIExample.TARGET_QUEUE_NAME + "' defined on it\n"
                       + "- the JNDI objects MyQM_JNDIName, MyQueue_JNDIName, MyQM_JNDIName_E2ESec and\n"
                       + "  MyQueue_JNDIName_E2ESec bound by SetupJNDIExample\n"
                       + "- spjms.jndi.properties in the CLASSPATH");
  }

  /**
   * Run on its own, this class prints only the shared requirements.
   */
  public static void main(String[] args) {
    printReq();
  }

}
