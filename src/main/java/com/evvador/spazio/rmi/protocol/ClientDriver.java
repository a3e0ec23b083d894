package com.evvador.spazio.rmi.protocol;

import com.evvador.spazio.api.SpApiFailedException;
import com.evvador.spazio.api.SpException;

import java.rmi.Remote;
import java.rmi.RemoteException;

import zaldedor.B;
import zaldedor.I;
import zaldedor.R;
import zaldedor.S;

/**
 * This class contains a reflection (and translation) of all the Spazio Api Functions,
 * as they are called remotely through RMI.
 */
public interface ClientDriver
  extends Remote
{
  final static String _RCSID="$Id: ClientDriver.java,v 1.28 2007/05/28 13:28:46 devuser1 Exp $";

  /* The connection functions */
  public R CONN(String SpServerHost, int SpazioVer, int iConnTimeout, S sUser, S sPw, S sOptions)
    throws SpApiFailedException, RemoteException;
  /* The disconnection functions */
  public R DISC(S sUser, int iFlags, int iPid)
    throws SpApiFailedException, RemoteException;
  /* The synchronization function */
  public R SYNC(S sUser, int iFlags, int iTimeout)
    throws SpApiFailedException, RemoteException;
  /* The FAST API */
  public R FGET(S sUser, S sTableName, int iOpenMode, S sKey, String sNote, S sOffset, S sLength, S sOptions, S sResult)
    throws SpApiFailedException, RemoteException;
  /**
   * As with every method here, the handler maps it by its name alone, so the name must stay unique
   * in this interface.
   */
  public R FGETX(S sUser, S sTableName, int iOpenMode, S sKeys, B sData, S sOffsets, S sLengths, S sOptions, S sResultOrError)
    throws SpApiFailedException, RemoteException;
  public R FPUT(S sUser, S sTableName, int iOpenMode, String sNote, S sKey, S sData, S sOptions)
    throws SpApiFailedException, RemoteException;
  public R FOPO(S sUser, S sTableName, int iOpenMode, S sFilter, S sOrderBy, S sSelectList, S sOptions, S sCursor)
    throws SpApiFailedException, RemoteException;
  public R FOPI(S sUser, S sTableName, int iOpenMode, S sFilter, S sOrderBy, S sSelectList, S sOptions, S sInfo, S sParamA, S sParamL)
    throws SpApiFailedException, RemoteException;
  /* the Filter API */
  /** filter prepare command */
  public R FPRC(S sUser, S sTable, int iOpenMode, S sFilter, B sError)
    throws SpApiFailedException, RemoteException;
  /** filter prepare command, with numeric offset support */
  public R FPRCN(S sUser, S sTable, int iOpenMode, I piOffset, B sLength, S sFilter, int piFilterLen)
    throws SpApiFailedException, RemoteException;
  /** block put command */
  public R FPBL(S sUser, S sTable, int iOpenMode, S sBlkDesc, S sLength, B sBlock)
    throws SpApiFailedException, RemoteException;
  /** filter get command */
  public R FGRC(S sUser, S sTable, int iOpenMode, S sKey, B sCount, S sFilter)
    throws SpApiFailedException, RemoteException;
  /** filter get command, with numeric offset support */
  public R FGRCN(S sUser, S sTable, int iOpenMode, I piOffset, B sSubOffset, S sKey, S sBlob, S sFilter, int iFilterLen)
    throws SpApiFailedException, RemoteException;
  /** clean-up filter function */
  public R FCLO(S sUser, S sTable, S iOpenMode)
    throws SpApiFailedException, RemoteException;
  /* the Modern API */
  public R MDEL(S sUser, S sTableName, int iOpenMode, S sKey)
    throws SpApiFailedException, RemoteException;
  public R MPUT(S sUser, S sTableName, int iOpenMode, S sKey, S sData, B sError)
    throws SpApiFailedException, RemoteException;
  public R MGET(S sUser, S sTableName, int iOpenMode, S sKey, S sError, S sOffset, S sLength, B sData)
    throws SpApiFailedException, RemoteException;
  public R MCPY(S sUser, S sTableName, int iOpenMode, S sKey, S sRecords, S sError)
    throws SpApiFailedException, RemoteException;
  public R OCLO(S sUser, S sCursor, int iOpenMode)
    throws SpApiFailedException, RemoteException;
  /* the Queue API */
  public R QOPE(S sUser, int iFlags, S sQueue, String sVersion, S sPassword, S sResult)
    throws SpApiFailedException, RemoteException;
  public R QCRE(S sUser, int iMaxRecordLen, S sPassword)
    throws SpApiFailedException, RemoteException;
  public R QDE1(S sUser, int iFlags, S sPassword)
    throws SpApiFailedException, RemoteException;
  /* ZaldeDor internal functions
   */
  public R OPEN()
    throws SpApiFailedException, RemoteException;
  /**
   * Internal ZaldeDor calls like OPEN and CLOSE are still found by name like the API functions.
   */
  public R CLOSE(int iPort)
    throws SpApiFailedException, RemoteException;
  /**
   * When called through the Api handler, this also removes the client instance from its local
   * driver set.
   */
  public R release()
    throws SpApiFailedException, RemoteException;
  /**
   * piOffset is an I, as the handler turns any int[] argument into I.
   */
  public R MLST(S sUser, S sTableName, S sKey, int iMode, I piOffset, S sNote, S sResultsLength, S sResultsOffsets, S sResultsKeys)
    throws SpApiFailedException, RemoteException;
  public R TsNumb
    (S sUser, S sTableName)
    throws SpApiFailedException, RemoteException;
  public R TsRead
    (S sUser, String sKeys, int iCount, B sBlob, S sFilter)
    throws SpApiFailedException, RemoteException;
  public R TsDele
    (S sUser, String sKeys, int iCount)
    throws SpApiFailedException, RemoteException;
  public R TsReadDecoded
    (S sUser, String sKeys, int iCount, S sDecodedBlob, S sFilter, S sFieldNum, int iFldOps, int iFilterLen)
    throws SpApiFailedException, RemoteException;
  public R getPackageInfo
    (S sUser)
    throws SpApiFailedException, RemoteException;
  public R MUPD
    (S sUser, S sTableName, int iOpenMode, S sKey, S sNote, S sValue, S sKeepUpd, S sDelta)
    throws SpApiFailedException, RemoteException;
  public R MUP1
    (S sUser, S sTableName, int iOpenMode, S sKey, int iSpacesIn, I piOffset, int iSpacesOut, I piSize, int iChars, B sBuffer, String sDelim)
    throws SpApiFailedException, RemoteException;
  public R FileFormatOption
    (S sUser, String sKey, int iOption, int iType, int iVal)
    throws SpApiFailedException, RemoteException;
  public R QLST
    (S sUser, S sEntriesInQueue, int iEntriesInOffsets, I piEntriesOffset, S sEntriesBuffer, S sEntriesSize, S sSize)
    throws SpApiFailedException, RemoteException;
  public R SpAppRC(S sUser)
    throws SpApiFailedException, RemoteException;
  public R TsUnpack(B sBuffer, String sTableName, S sFields)
    throws SpApiFailedException, RemoteException;
  public R TsPack(B sBuffer, String sTableName, S sFields)
    throws SpApiFailedException, RemoteException;
  public R TsItemFormatLen(String sTableName, S sLen)
    throws SpApiFailedException, RemoteException;
  public R TsReadUnpacked(S sUser, String sTableName, int iKeyLen, String sFilter, S sFields)
    throws SpApiFailedException, RemoteException;
  public R UCCR(S sUser, int iMaxRecordLen, S sPassword)
    throws SpApiFailedException, RemoteException;
  public R UCDE(S sUser, int iFlags, String sPassword)
    throws SpApiFailedException, RemoteException;
  /** creates a Spazio semaphore
   * @param sUser
   * @param Name string containing a valid (and unique)
   *     semaphore name
   * @param iCreateAsOwned
   */
  public R SCRE(S sUser, String Name, int iCreateAsOwned)
      throws SpException, RemoteException;

  /** Acquires a Spazio semaphore
   * @param sUser
   * @param Name the semaphore name
   * @param ulTimeout
   * @param piWaitingCount
   */
  public R SACQ(S sUser, String Name, long ulTimeout, S piWaitingCount)
      throws SpException, RemoteException;

  /** deletes a Spazio semaphore
   * @param sUser
   * @param Name
   */
  public R SDEL(S sUser, S Name)
      throws SpException, RemoteException;

  /** releases a Spazio semaphore
   * @param sUser
   * @param lWaiting
   */
  public R SREL(S sUser, S lWaiting)
      throws SpException, RemoteException;

  /** Returns the Spazio Semaphore storage area in serialized format.
   * @param sUser
   */
  public R SREA(S sUser)
    throws SpException, RemoteException;
  /**
   * Unlike the other methods it declares no SpApiFailedException, so only remote transport errors
   * can come out of it; sUser is a plain String.
   */
  public R getSrvAttribute(String sUser, String sKey, B bbuffer)
    throws RemoteException;
}
